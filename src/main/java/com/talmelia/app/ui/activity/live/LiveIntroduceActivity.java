/*
 * Shows a static live-rules screen. The base activity inflates ac_live_introduce from
 * getLayoutResId, and onCreate then puts the rules title into the shared title bar view.
 */
package com.talmelia.app.ui.activity.live;

import android.os.Bundle;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;

/**
 * 直播须知
 */

public class LiveIntroduceActivity extends BasePresenterActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.ac_live_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.live_rule_introduce));
    }
}
