/*
 * Groups RxJava Disposables under an owner key so they can be disposed together. add appends each
 * Disposable to that owner's list, creating the list on first use. release disposes every entry
 * not yet disposed and then drops the owner's entry. One shared instance is created lazily by
 * getInstance, using a double-checked lock on the class.
 */
package com.valrato.netlib.tool;

import com.valrato.toollib.android.util.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisposableManager {
    protected static DisposableManager mInstance;

    public static DisposableManager getInstance() {
        if (mInstance == null) {
            synchronized (DisposableManager.class) {
                if (mInstance == null) {
                    mInstance = new DisposableManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Owners are matched by equals and hashCode, and the same Disposable added twice is stored
     * twice.
     */
    private Map<Object, List<Disposable>> disposableMap = new HashMap<>();

    public void add(Object owner, Disposable disposable) {
        List<Disposable> list = disposableMap.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            disposableMap.put(owner, list);
        }
        list.add(disposable);
    }

    public void release(Object owner) {
        List<Disposable> list = disposableMap.get(owner);
        // The list is null when the owner was never added or was already released, and then
        // nothing is disposed.
        Log.V("releaseReference list= " + list);
        if (list != null) {
            for (Disposable disposable : list) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            list.clear();
            disposableMap.remove(owner);
        }
    }
}
