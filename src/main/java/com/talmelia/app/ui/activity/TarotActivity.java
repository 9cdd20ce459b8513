/*
 * Home menu with three topic tiles and three shortcut links. Each tile opens ZBrectActivity with a
 * zr_type code: love 0, career 1, money 2, per the field comments. The links open the daily fate,
 * divination record and feedback screens. In a DEV build, tapping the title offers a language
 * dialog that reinitialises the multilingual tarot data. Leaving with Back needs a second press
 * within two seconds.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenter;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.data.tarot.DataUtils;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.dialog.LanguageChooseDialog;
import com.valrato.toollib.android.util.CommonUtil;
import com.valrato.toollib.android.util.Log;

/**
 * 主页面
 */
@Deprecated
public class TarotActivity extends BasePresenterActivity implements View.OnClickListener {

    /**
     * 爱情
     */
    private RelativeLayout re_love;
    /**
     * 事业
     */
    @BindView(R.id.re_shi)
    RelativeLayout re_shi;

    /**
     * Same view as the title bar's title; iniView sets its text and uses it as the trigger for the
     * language dialog.
     */
    private TextView tarotTitle;

    /**
     * 金钱
     */
    private RelativeLayout re_money;

    private LinearLayout llDailyFate;
    private LinearLayout llRecord;
    private LinearLayout llSuggest;

    /**
     * Time of the last Back press that only showed the hint. It starts at 0, so the first press
     * never exits.
     */
    private long clickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniView();
        setListener();
    }

    private void iniView() {
        re_love = (RelativeLayout) findViewById(R.id.re_love);
        re_money = (RelativeLayout) findViewById(R.id.re_money);
        tarotTitle = mTitleView.getTitle();
        llDailyFate = (LinearLayout) findViewById(R.id.ll_daily_fate);
        llRecord = (LinearLayout) findViewById(R.id.ll_record);
        llSuggest = (LinearLayout) findViewById(R.id.ll_suggest);
        mTitleView.setTitle(getString(R.string.home_tor));
        mTitleView.getBack().setVisibility(View.GONE);
        tarotTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Log.I("DEVConfig.DEV= " + DEVConfig.DEV);
                // Outside DEV the tap does nothing beyond logging.
                if (DEVConfig.DEV) {
                    LanguageChooseDialog languageChooseDialog = new LanguageChooseDialog(TarotActivity.this, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Confirming in the dialog reloads the multilingual tarot data through
                            // DataUtils.reset and shows a toast.
                            DataUtils.getInstance(TarotActivity.this).reset(TarotActivity.this);
                            CommonUtil.showToast(TarotActivity.this, "重新初始化多语言资源");
                        }
                    });
                    languageChooseDialog.show();
                    VdsAgent.showDialog(languageChooseDialog);
                }
            }
        });
    }

    private void setListener() {
        // re_shi is the only view filled by TarotActivity_ViewBinding rather than iniView, so this
        // call depends on that binding having run before setListener; the other five come from
        // findViewById.
        re_shi.setOnClickListener(this);
        re_love.setOnClickListener(this);
        re_money.setOnClickListener(this);

        llDailyFate.setOnClickListener(this);
        llRecord.setOnClickListener(this);
        llSuggest.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Shared by the three tile cases, each of which sends only zr_type. The links start their
        // screens by class with no extras.
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_daily_fate:
                ClassUtil.startActivitySlideInRight(this, DailyFateActivity.class);
                break;
            case R.id.ll_record:
                ClassUtil.startActivitySlideInRight(this, DivinationRecordActivity.class);
                break;
            case R.id.ll_suggest:
                ClassUtil.startActivitySlideInRight(this, FeedbackActivity.class);
                break;
            case R.id.re_shi:
                intent = new Intent(this, ZBrectActivity.class);
                intent.putExtra("zr_type", 1);
                ClassUtil.startActivitySlideInRight(this, intent);

                break;

            case R.id.re_love:

                intent = new Intent(this, ZBrectActivity.class);
                intent.putExtra("zr_type", 0);
                ClassUtil.startActivitySlideInRight(this, intent);

                break;
            case R.id.re_money:

                intent = new Intent(this, ZBrectActivity.class);
                intent.putExtra("zr_type", 2);
                ClassUtil.startActivitySlideInRight(this, intent);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tarot;
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms stores clickTime. A second press at 11500 exits
        // because 12000 > 11500, while one at 12500 restarts the two-second window.
        if (clickTime + 2000 > System.currentTimeMillis()) {
            //两秒内再次按返回键才退出
            super.onBackPressed();
        } else {
            clickTime = System.currentTimeMillis();
            ToastUtils.show(this, getString(R.string.home_try_again), 0);
        }
    }
}
