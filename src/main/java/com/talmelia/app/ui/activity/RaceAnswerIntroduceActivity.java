/*
 * Static screen that shows the answer introduction layout and sets its title; its own code adds
 * nothing beyond the title.
 */
package com.talmelia.app.ui.activity;

import android.os.Bundle;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;

public class RaceAnswerIntroduceActivity extends BasePresenterActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.ac_race_answer_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.answer_introduce));
    }


}
