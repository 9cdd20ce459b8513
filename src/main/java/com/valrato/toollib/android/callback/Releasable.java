package com.valrato.toollib.android.callback;

/**
 * 可销毁接口
 */
public interface Releasable {

    /**
     * 销毁的方法
     */
    void release();
}
