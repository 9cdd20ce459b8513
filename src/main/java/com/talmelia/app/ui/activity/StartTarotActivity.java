/*
 * Shows a title passed in the launch intent and, when bt_xi is tapped, forwards the same zr_type,
 * zr_title and zr_re_kind extras to AnimActivity and closes itself.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenter;
import com.talmelia.app.base.BasePresenterActivity;
import com.valrato.toollib.android.chartlibutil.ClassUtil;

public class StartTarotActivity extends BasePresenterActivity implements View.OnClickListener {

    private TextView starTarot_title,bt_xi;

    private String title;

    private int kind_1;

    private int kind_2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        // The title text view belongs to the shared title bar held by the base activity, not to
        // this layout.
        starTarot_title=mTitleView.getTitle();
        bt_xi= (TextView) findViewById(R.id.bt_xi);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent both kinds stay 0 and title stays null, so setText clears the title
        // view.
        if (intent != null) {
            kind_1 = intent.getIntExtra("zr_type", 0);
            kind_2 = intent.getIntExtra("zr_re_kind", 0);
            title=intent.getStringExtra("zr_title");
        }
        starTarot_title.setText(title);

    }

    private void setListener() {
        bt_xi.setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_start_tarot;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.bt_xi:
                Intent intent = new Intent(this, AnimActivity.class);
                intent.putExtra("zr_type", kind_1);
                intent.putExtra("zr_title", title);
                intent.putExtra("zr_re_kind", kind_2);
                ClassUtil.startActivitySlideInRight(this, intent);
                // Finishing keeps this screen off the back stack, so Back from AnimActivity skips
                // it.
                finish();
                break;
        }
    }
}
