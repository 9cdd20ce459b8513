package com.talmelia.app.base;

/**
 * 用于规范 Activity Fragment 通用性处理
 */

public interface BaseContract {
    // BaseModel
    interface BaseModel {}

    // BaseView
    interface BaseView {
        /**
         * Shared view contract that both the Activity and Fragment bases implement.
         */
        void showLoading();

        void dismissLoading();

        void showMessage(String message);
    }

    // BasePresenter
    interface BasePresenter {}
}
