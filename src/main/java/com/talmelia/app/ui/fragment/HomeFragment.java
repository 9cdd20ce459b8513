package com.talmelia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.RefreshEvent;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.ui.activity.DailyFateActivity;
import com.talmelia.app.ui.activity.MessageCenterActivity;
import com.talmelia.app.ui.activity.RecordActivity;
import com.talmelia.app.ui.activity.ZBrectActivity;
import com.talmelia.app.ui.dialog.DailySignDialog;
import com.valrato.netlib.business.bean.CheckReadBean;
import com.valrato.netlib.business.bean.SignInBean;
import com.valrato.netlib.business.presenter.HomePresenter;
import com.valrato.netlib.net.util.NetParamUtil;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.dialog.LanguageChooseDialog;
import com.valrato.toollib.android.util.Log;

public class HomeFragment extends BasePresenterFragment implements View.OnClickListener {

    private RelativeLayout re_love, re_money;
    private LinearLayout llDailyFate;
    RelativeLayout re_shi;
    @BindView(R.id.tv_unread_home)
    TextView tvUnReadHome;
    @BindView(R.id.rl_reply_btn)
    RelativeLayout rlReply;
    @BindView(R.id.tv_record_list)
    TextView tvRecordList;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    private HomePresenter homePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkUnRead();
        homePresenter = new HomePresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniView();
        setListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_main_home;
    }

    private void refreshUnRead(boolean unRead) {
        if (tvUnReadHome != null) {
            tvUnReadHome.setVisibility(unRead ? View.VISIBLE : View.INVISIBLE);
        } else {
            Log.E("refreshUnRead fatal error");
        }
    }

    @Override
    protected void onRefreshEvent(RefreshEvent event) {
        super.onRefreshEvent(event);
        Log.E(getClass().getSimpleName(), event.toString());
        if (event.eventId.intValue() == EventIdConstant.EVENT_REFRESH_UNREAD) {
            checkUnRead();
        }
    }

    public void checkUnRead() {
        if (!AccountManager.getInstance(getThisActivity()).isLogin()) {
            refreshUnRead(false);
            return;
        }
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        homePresenter.checkUnRead(new HomePresenter.UnReadCallback() {
            @Override
            public void onSuccess(CheckReadBean bean) {
                refreshUnRead(bean.result);
            }

            @Override
            public void onFail(String errMsg) {
                Log.E("checkUnRead onFail msg= " + errMsg);
            }
        });
    }

    private void iniView() {
        re_shi = findViewById(R.id.re_shi);
        re_love = findViewById(R.id.re_love);
        re_money = findViewById(R.id.re_money);
        llDailyFate = findViewById(R.id.ll_daily_fate);

        llDailyFate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.I("DEVConfig.DEV= " + DEVConfig.DEV);
                if (DEVConfig.DEV) {
                    LanguageChooseDialog dialog = new LanguageChooseDialog(mActivity, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            DataUtils.getInstance(mActivity).reset(mActivity);
                            ToastUtils.show(mActivity, "重新初始化多语言资源");
                            NetParamUtil.resetLanguage();
                        }
                    });
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.rl_reply_btn, R.id.tv_record_list, R.id.tv_sign})
    public void clickBtn(View v) {
        switch (v.getId()) {
            case R.id.rl_reply_btn:
                if (AccountManager.getInstance(mActivity).isLogin(mActivity)) {
                    ClassUtil.startActivitySlideInRight(mActivity, MessageCenterActivity.class);
                }
                break;
            case R.id.tv_record_list:
                if (AccountManager.getInstance(mActivity).isLogin(mActivity)) {
                    ClassUtil.startActivitySlideInRight(mActivity, RecordActivity.class);
                }
                break;
            case R.id.tv_sign:
                if (AccountManager.getInstance(mActivity).isLogin(mActivity)) {
                    homePresenter.dailySign(new HomePresenter.Callback() {
                        @Override
                        public void onSignSuccess(SignInBean bean) {
                            if (bean.code == 200) {
                                DailySignDialog dialog = new DailySignDialog(getThisActivity(), bean);
                                dialog.show();
                                VdsAgent.showDialog(dialog);
                                CoinsManager.getInstance(getThisActivity()).updateCoinCount(bean.amount);
                            } else {
                                ToastUtils.show(getThisActivity(), bean.message);
                            }
                        }

                        @Override
                        public void onSignFail(String err) {
                            ToastUtils.show(mActivity, err);
                        }
                    });
                }
                break;
        }
    }

    private void setListener() {
        re_shi.setOnClickListener(this);
        re_love.setOnClickListener(this);
        re_money.setOnClickListener(this);
        llDailyFate.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        Intent intent;
        switch (v.getId()) {
            case R.id.re_shi:
                intent = new Intent(mActivity, ZBrectActivity.class);
                intent.putExtra("zr_type", 1);
                ClassUtil.startActivitySlideInRight(mActivity, intent);
                break;
            case R.id.re_love:
                intent = new Intent(mActivity, ZBrectActivity.class);
                intent.putExtra("zr_type", 0);
                ClassUtil.startActivitySlideInRight(mActivity, intent);
                break;
            case R.id.re_money:
                intent = new Intent(mActivity, ZBrectActivity.class);
                intent.putExtra("zr_type", 2);
                ClassUtil.startActivitySlideInRight(mActivity, intent);
                break;
            case R.id.ll_daily_fate:
                if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                    ClassUtil.startActivitySlideInRight(mActivity, DailyFateActivity.class);
                }
                break;
        }
    }


}
