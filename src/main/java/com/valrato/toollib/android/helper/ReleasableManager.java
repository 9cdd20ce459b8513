/*
 * Contract for grouping Releasables under an owner and releasing that group when the owner is
 * destroyed.
 */
package com.valrato.toollib.android.helper;

import com.valrato.toollib.android.callback.Releasable;

/**
 * 按持有者管理 Releasable，持有者销毁时一并释放
 */
public interface ReleasableManager {

    void addReference(Object owner, Releasable releasable);

    void releaseReference(Object owner);
}
