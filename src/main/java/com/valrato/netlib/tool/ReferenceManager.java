/*
 * Lazily created singleton that groups Releasable objects under an owner key in a HashMap. Callers
 * register with addReference while the owner lives and call releaseReference when it is destroyed.
 * That call releases the owner's entries in registration order and forgets the owner.
 */
package com.valrato.netlib.tool;

import com.valrato.toollib.android.callback.Releasable;
import com.valrato.toollib.android.helper.ReleasableManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按持有者（Activity / Fragment）登记 Releasable，持有者销毁时一并 release
 */
public class ReferenceManager implements ReleasableManager {
    /**
     * Created once by getInstance, which checks it again inside the class lock before creating it.
     */
    protected static ReferenceManager mInstance;

    public static ReferenceManager getInstance() {
        if (mInstance == null) {
            synchronized (ReferenceManager.class) {
                if (mInstance == null) {
                    mInstance = new ReferenceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keys use the owner's equals and hashCode, and the map holds owners strongly until
     * releaseReference removes them.
     */
    private Map<Object, List<Releasable>> referenceMap = new HashMap<>();

    @Override
    public void addReference(Object owner, Releasable releasable) {
        // Duplicates are kept, so the same releasable added twice is released twice.
        List<Releasable> list = referenceMap.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            referenceMap.put(owner, list);
        }
        list.add(releasable);
    }

    @Override
    public void releaseReference(Object owner) {
        // Removing before releasing means a second call for the same owner finds nothing and does
        // nothing.
        List<Releasable> list = referenceMap.remove(owner);
        if (list != null) {
            for (Releasable releasable : list) {
                releasable.release();
            }
        }
    }
}
