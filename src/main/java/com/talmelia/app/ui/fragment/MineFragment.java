/*
 * Draws the "me" tab: photo, name, coin count and an optional signature row for a logged-in user,
 * or placeholders otherwise. onLogUser does all this drawing and runs on view creation with the
 * stored login state, again on a user-refresh event, while coin-update events rewrite only the
 * coin text. The user is fetched from the server on creation and again one second after every
 * resume, and onDestroy releases the refresh callbacks held for this activity. The menu rows for
 * coins, signature, Q&A and recharge go through a login check first; feedback and rating skip it.
 */
package com.talmelia.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.net.bean.User;
import com.talmelia.app.ui.activity.ApplyRaceAnswerActivity;
import com.talmelia.app.ui.activity.EditProfileBindActivity;
import com.talmelia.app.ui.activity.FeedbackActivity;
import com.talmelia.app.ui.activity.MainActivity;
import com.talmelia.app.ui.activity.MyCatCoinActivity;
import com.talmelia.app.ui.activity.MyQaActivity;
import com.talmelia.app.ui.activity.RechargeActivity;
import com.talmelia.app.ui.activity.SetAbstractActivity;
import com.valrato.netlib.business.bean.UserModelBean;
import com.valrato.netlib.business.bean.model.UserModel;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.IntentUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BasePresenterFragment {

    @BindView(R.id.riv_user_photo)
    ImageView rivUserPhoto;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_user_coin)
    LinearLayout llUserCoin;
    @BindView(R.id.iv_user_edit)
    ImageView ivEditArrow;
    @BindView(R.id.tv_user_coin)
    TextView tvUserCoin;
    @BindView(R.id.tv_mine_recharge)
    TextView tvRecharge;
    @BindView(R.id.rl_set_abstract)
    RelativeLayout mRlSetAbstract;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView.setTitle(getString(R.string.me));
        mTitleView.getBack().setVisibility(View.INVISIBLE); // 第一主界面不显示返回
        // isLogin() without the activity argument only reads the stored state for the first
        // drawing.
        onLogUser(AccountManager.getInstance(getThisActivity()).isLogin());
        // Debug-only: a tap forces a user refresh with no callback.
        mTitleView.getTitle().setOnClickListener(new View.OnClickListener() { // debug
            @Override
            public void onClick(View view) {
                if (DEVConfig.DEV) {
                    AccountManager.getInstance(getThisActivity()).refreshUser(getThisActivity(), true, null);
                }
            }
        });
        // Outside DEVConfig.DEV the long press returns false, leaving it unconsumed.
        mTitleView.getTitle().setOnLongClickListener(new View.OnLongClickListener() { // debug
            @Override
            public boolean onLongClick(View view) {
                if (DEVConfig.DEV) {
                    ToastUtils.show(getThisActivity(), "编译时间: 2020-11-13 22:20:05");
                    return true;
                }
                return false;
            }
        });

        initData();
    }

    private void initData() {
        // The success callback is empty; only a failure reaches the user, as a toast.
        AccountManager.getInstance(getThisActivity())
                .refreshUser(getThisActivity(), false, new AccountManager.RefreshUserCallback() {
                    @Override
                    public void onSuccess(UserModelBean userModelBean) { // 第一次进入时更新user
                    }

                    @Override
                    public void onFail(String msg) { // 第一次进入时更新user
                        ToastUtils.show(getThisActivity(), msg);
                    }
                });
    }

    @Override
    protected void onLogUser(boolean logUser) {
        super.onLogUser(logUser);
        if (logUser) { // 登录
            User user = AccountManager.getInstance(getThisActivity()).getUser();
            ImageHelper.showCircleImage(rivUserPhoto, user.headImgUrl);
            tvUserName.setText(user.name);
            llUserCoin.setVisibility(View.VISIBLE);
            // The coin count comes from CoinsManager, not from the User object, and is rewritten
            // on EVENT_COIN_UPDATE.
            tvUserCoin.setText(String.valueOf(CoinsManager.getInstance(getThisActivity()).getCoinCount()));
            ivEditArrow.setVisibility(View.VISIBLE);
            // The signature row shows only for type 2, and is hidden again for a user of another
            // type; a call with logUser false leaves it as it is.
            mRlSetAbstract.setVisibility(user.type == 2 ? View.VISIBLE : View.GONE); // 可设置签名

        } else { // 未登录
            rivUserPhoto.setImageResource(R.drawable.ic_default_photo);
            tvUserName.setText(getString(R.string.not_log_in));
            // INVISIBLE rather than GONE keeps the coin row's space, so the header layout does not
            // shift when logging in or out.
            llUserCoin.setVisibility(View.INVISIBLE);
            ivEditArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onUserEvent(UserEvent userEvent) {
        super.onUserEvent(userEvent);
        // The two checks are independent ifs, so each id is handled on its own.
        if (userEvent.eventId == EventIdConstant.EVENT_COIN_UPDATE) { // 刷新金币数量
            tvUserCoin.setText(CoinsManager.getInstance(getThisActivity()).getCoinCount() + "");
        }
        if (userEvent.eventId == EventIdConstant.EVENT_USER_REFRESH) { // 登录状态变更事件
            // Redraws with the logged-in branch, reading the user from AccountManager again.
            onLogUser(true);
        }
    }

    @OnClick(R.id.ll_user_edit)
    public void onClickEdit(View view) { // 点击编辑
        ClassUtil.startActivitySlideInRight(getThisActivity(), EditProfileBindActivity.class);
    }

    @OnClick(R.id.cl_mine_container)
    public void onClickContainer() { // 点击上方头像区
        // The boolean result is ignored; the call is made only for whatever isLogin does with the
        // activity.
        AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity()); // 检查登录状态
    }

    @OnClick({R.id.rl_mine_coin, R.id.rl_mine_qa, R.id.rl_set_abstract,
            R.id.rl_mine_feedback, R.id.rl_mine_rate_app, R.id.tv_mine_recharge, R.id.rl_mine_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_coin: // 我的金币
                // Each gated row opens its screen only when isLogin(activity) returns true.
                if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                    ClassUtil.startActivitySlideInRight(getThisActivity(), MyCatCoinActivity.class);
                }
                break;
            case R.id.rl_set_abstract: // 我的签名
                if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                    ClassUtil.startActivitySlideInRight(getThisActivity(), SetAbstractActivity.class);
                }
                break;
            case R.id.rl_mine_qa: // 我的问答
                if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                    ClassUtil.startActivitySlideInRight(getThisActivity(), MyQaActivity.class);
                }
                break;
            case R.id.tv_mine_recharge: // 我要充值
                if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                    ClassUtil.startActivitySlideInRight(getThisActivity(), RechargeActivity.class);
                }
                break;
            case R.id.rl_mine_feedback: // 我要反馈
                // Feedback and rating run with no login check.
                ClassUtil.startActivitySlideInRight(getThisActivity(), FeedbackActivity.class);
                break;
            case R.id.rl_mine_rate_app: // 评个星星呗
                IntentUtil.rateApp(getThisActivity());
                break;
            case R.id.rl_mine_apply_answer: // 申请抢答资格
                refreshUser();
                break;
            default:
                break;
        }
    }

    private void refreshUser() {
        // Forces a fresh user before checking answer permission, so a permission just granted on
        // the server is seen.
        AccountManager.getInstance(getThisActivity()).refreshUser(getThisActivity(), true, new AccountManager.RefreshUserCallback() {
            @Override
            public void onSuccess(UserModelBean userModelBean) {
                // A user who already has the permission gets a toast; otherwise the application
                // screen opens.
                if (AccountManager.getInstance(getThisActivity()).getUser().hasAnswerPermission()) {
                    ToastUtils.show(getThisActivity(), R.string.race_answer_permission_have);
                } else {
                    ClassUtil.startActivitySlideInRight(getThisActivity(), ApplyRaceAnswerActivity.class);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(getThisActivity(), msg);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataUserInfo(UserModel user) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_main_mine;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the refresh callbacks AccountManager holds for this activity, such as those
        // passed from initData and refreshUser.
        AccountManager.getInstance(getThisActivity()).releaseRefreshCallback(getThisActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here wires the @BindView fields and @OnClick methods before onViewCreated uses
        // them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getThisActivity()).handler.postDelayed(new Runnable() { // 延迟请求
            @Override
            public void run() {
                AccountManager.getInstance(getThisActivity()).refreshUser(getThisActivity(), false,
                        null);
            }
        }, 1000L);
    }
}
