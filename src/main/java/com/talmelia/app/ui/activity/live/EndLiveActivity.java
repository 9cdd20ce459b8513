package com.talmelia.app.ui.activity.live;

import android.view.View;

import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;

/**
 * Shown to the host after the live room is closed; the return button leaves it.
 */
public class EndLiveActivity extends BasePresenterActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_end_live;
    }

    /**
     * The button only closes this screen. It opens nothing in its place.
     */
    @OnClick(R.id.btn_live_return)
    public void onLiveReturn(View view) {
        finish();
    }
}
