/*
 * Runs the app's main screen: a ViewPager of four fragments kept in step with a row of radio
 * buttons, plus start-up dialogs, runtime permission requests, analytics login and a double-press
 * back exit. onCreate builds the pager and tabs, then passes the MainEvent held by AppParamManager
 * to doWithAppParam; MainEvents posted later on the event bus take the same path. Tab clicks and
 * page swipes both go through setCurrentNavItem, which alone updates currentItem, the index both
 * directions share. On each resume with a logged-in user, the analytics anonymous id is tied to
 * the user id, both locally and on the server.
 */
package com.talmelia.app.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.SplashStartType;
import com.talmelia.app.event.eventbus.MainEvent;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.AppParamManager;
import com.talmelia.app.manager.AppUpdateManager;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.manager.PermissionManager;
import com.talmelia.app.ui.adapter.MainFragmentAdapter;
import com.talmelia.app.ui.dialog.DailySignDialog;
import com.talmelia.app.ui.dialog.NotificationDialog;
import com.talmelia.app.ui.fragment.AskAndAnswerFragment;
import com.talmelia.app.ui.fragment.CardFragment;
import com.talmelia.app.ui.fragment.HomeFragment2;
import com.talmelia.app.ui.fragment.MineFragment;
import com.talmelia.app.utils.Util;
import com.valrato.netlib.business.bean.BindSensorIdAndUserIdBean;
import com.valrato.netlib.business.bean.SignInBean;
import com.valrato.netlib.business.bean.model.NoticeModel;
import com.valrato.netlib.business.bean.model.SignModel;
import com.valrato.netlib.business.presenter.HomePresenter;
import com.valrato.netlib.business.presenter.MainPresenter;
import com.valrato.netlib.net.retrofit.RetrofitUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.IntentUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class MainActivity extends BasePresenterActivity {

    private static final String TAG = "MainActivity";
    @BindView(R.id.vp_home)
    ViewPager viewPager;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_card)
    RadioButton rbCard;
    @BindView(R.id.rb_qa)
    RadioButton rbQa;
    @BindView(R.id.rb_live)
    RadioButton rbLive;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;

    /**
     * Pages in tab order, so page i belongs to radioButtons[i]; index 2 is the Q&A fragment that
     * onActivityResult forwards results to.
     */
    List<Fragment> fragmentList;

    /**
     * Holds rbHome, rbCard, rbQa and rbMine in the same order as fragmentList, so every index in
     * 0..3 is valid for both.
     */
    private RadioButton[] radioButtons;

    //当前选择
    private int currentItem = 0;

    /**
     * Request code for the single batched permission request made in requestPermissions.
     */
    private static final int PERMISSION_REQUEST_MAIN_PHONE = 111;

    /**
     * Created in onCreate, so it is bound to the main thread's looper and is null before that.
     */
    public Handler handler;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set while this activity exists and cleared again in onDestroy.
        SplashStartType.setIsMainStart(true);
        initView();
        PermissionManager.getInstance().openAutoStartPermForFcmPush(getThisActivity());
        AppUpdateManager.getInstance(getThisActivity()).doWhenUpdate(getThisActivity());
        mainPresenter = new MainPresenter(getThisActivity());
        // May be null, in which case doWithAppParam returns without showing anything.
        MainEvent mainEvent = AppParamManager.getInstance(getThisActivity()).getMainEvent();
        doWithAppParam(mainEvent);
        handler = new Handler();
        requestPermissions();
    }


    /**
     * Chooses which dialogs to show. Sign code 200 with a notice: coins are updated, the sign
     * dialog is shown, and the notice opens only when that dialog is dismissed, so the two never
     * overlap. Sign code other than 200, or no sign model, with a notice: the notice is shown at
     * once. Neither: nothing happens.
     */
    private void doWithAppParam(MainEvent mainEvent) {
        if (mainEvent == null) return;

        if (mainEvent.signModel != null && mainEvent.signModel.code == 200) {
            // The coin count is updated before the dialog appears, so it does not wait for the
            // user to close it.
            CoinsManager.getInstance(getThisActivity()).updateCoinCount(mainEvent.signModel.amount);
            DailySignDialog dailySignDialog = new DailySignDialog(getThisActivity(), mainEvent.signModel);

            dailySignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mainEvent.noticeModel != null) {
                        NotificationDialog notificationDialog = new NotificationDialog(getThisActivity(), mainEvent.noticeModel, onConfirmCallback);
                        notificationDialog.show();
                        // Each dialog is reported to VdsAgent right after show, here and at every
                        // other dialog in this class.
                        VdsAgent.showDialog(notificationDialog);
                    }
                }
            });
            dailySignDialog.show();
            VdsAgent.showDialog(dailySignDialog);
        } else if (mainEvent.noticeModel != null) {
            NotificationDialog notificationDialog = new NotificationDialog(getThisActivity(), mainEvent.noticeModel, onConfirmCallback);
            notificationDialog.show();
            VdsAgent.showDialog(notificationDialog);
        }
    }

    /**
     * Delivered on the main thread, so posters on any thread can trigger the dialogs safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(MainEvent event) {
        doWithAppParam(event);
    }


    /**
     * event_type 0 only closes the dialog. event_type 1 with detail 0 opens app rating and leaves
     * the dialog open; detail 1 closes it and moves to page 2 (Q&A); detail 2 closes it and moves
     * to page 1 (card); other details only close it. Any other event_type leaves the dialog open.
     * A page change fires onPageSelected, which updates the tabs.
     */
    private NotificationDialog.OnConfirmCallback onConfirmCallback = new NotificationDialog.OnConfirmCallback() {
        @Override
        public void onConfirm(Dialog dialog, NoticeModel noticeModel) {
            if (noticeModel.event_type == 0) {
                dialog.dismiss();
            } else if (noticeModel.event_type == 1) {
                if (noticeModel.event_detail != 0) {
                    dialog.dismiss();
                }

                if (noticeModel.event_detail == 0)
                    IntentUtil.rateApp(getThisActivity());
                else if (noticeModel.event_detail == 1) {
                    viewPager.setCurrentItem(2);
                } else if (noticeModel.event_detail == 2)
                    viewPager.setCurrentItem(1);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SplashStartType.setIsMainStart(false);
    }

    private MainPresenter mainPresenter;

    @Override
    protected void onLogUser(boolean login) {
        super.onLogUser(login);
        if (login) {
            // Repeats the onCreate call once the user logs in.
            PermissionManager.getInstance().openAutoStartPermForFcmPush(getThisActivity());
        }
    }

    /**
     * Only for a logged-in user. Server code 200 shows the sign dialog and updates coins; any
     * other code toasts the server message; a failed request toasts the failure text.
     */
    private void autoSign() {
        if (AccountManager.getInstance(getThisActivity()).isLogin()) {
            mainPresenter.dailySign(new HomePresenter.Callback() {
                @Override
                public void onSignSuccess(SignInBean signInBean) {
                    if (signInBean.code == 200) {
                        DailySignDialog dailySignDialog = new DailySignDialog(getThisActivity(), signInBean);
                        dailySignDialog.show();
                        VdsAgent.showDialog(dailySignDialog);

                        CoinsManager.getInstance(getThisActivity()).updateCoinCount(signInBean.amount);
                    } else {
                        ToastUtils.show(getThisActivity(), signInBean.message);
                    }
                }

                @Override
                public void onSignFail(String msg) {
                    ToastUtils.show(getThisActivity(), msg);
                }
            });

        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // VdsAgent is told about the intent before the base class handles it.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }


    private void initView() {
        radioButtons = new RadioButton[]{rbHome, rbCard, rbQa, rbMine};

        fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment2());
        fragmentList.add(new CardFragment());
        fragmentList.add(new AskAndAnswerFragment());
        fragmentList.add(new MineFragment());

        MainFragmentAdapter mainFragmentAdapter = new MainFragmentAdapter(this, getSupportFragmentManager(), fragmentList);
        // With four pages the limit is 3, so every fragment stays alive and switching tabs does
        // not recreate any of them.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(mainFragmentAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // With currentItem still 0 this call returns at once, so the first tab's look comes from
        // the layout.
        setCurrentNavItem(currentItem, false);

        for (int i = 0; i < radioButtons.length; i++) {
            // Each listener captures its own index, which matches its page in fragmentList.
            final int finalI = i;
            radioButtons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // Only a button becoming checked moves the pager; unchecked events are
                    // ignored.
                    if (isChecked) {
                        // Content moves first, while currentItem still holds the old index, so
                        // setCurrentContentItem's guard does not skip the move; setCurrentNavItem
                        // then ends in the same state whether or not onPageSelected already
                        // updated it.
                        setCurrentContentItem(finalI);
                        setCurrentNavItem(finalI, true);
                    }
                }
            });
        }
    }

    /**
     * ViewPager 滑动时RadioButton响应事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // fromMainTab is false, so the button for the swiped-to page is also checked.
            setCurrentNavItem(position, false);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 点击radioButton 时 viewPager 显示的内容
     *
     * @param position
     */
    private void setCurrentContentItem(int position) {
        // Skips a pager move to the page already recorded as current.
        if (position == currentItem) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * viewPager 滑动时 radioButton响应事件
     *
     * @param item
     * @param fromMainTab
     */
    private void setCurrentNavItem(int item, boolean fromMainTab) {
        // Example: moving from 0 to 3 gives rbMine the selected color and rbHome the unselected
        // color, then sets currentItem to 3. A repeat of the current index changes nothing. When
        // called from a swipe, the matching button is checked too; from a tab click it is already
        // checked.
        if (item == currentItem)
            return;

        radioButtons[item].setTextColor(getResources().getColor(R.color.home_radio_selected_color));
        radioButtons[currentItem].setTextColor(getResources().getColor(R.color.home_radio_unselected_color));

        // 用于viewPager滑动的时候，修改底部导航状态
        if (!fromMainTab)
            radioButtons[item].setChecked(true);
        currentItem = item;
    }

    /**
     * Time of the last back press that showed the toast; starts at 0, so the first press never
     * exits.
     */
    private long clickTime;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. Pressed at t and again at t+1500 the activity
        // closes; at t+2500 the toast shows again and the window restarts.
        if (clickTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            clickTime = System.currentTimeMillis();
            ToastUtils.show(this, getString(R.string.home_try_again), 0);
        }
    }


    /**
     * 检查权限
     * 6.0以上请求权限
     * 检查是否具有权限
     */
    private void requestPermissions() {
        // Runtime checks apply only on API 23 and up. Only the missing ones of the four
        // permissions are collected, all in one request with code 111; if none are missing no
        // prompt appears. Any exception is printed and start-up goes on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> list = new ArrayList<>();
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.CAMERA);
                }
                if (!list.isEmpty())
                    ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), PERMISSION_REQUEST_MAIN_PHONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so logging in elsewhere and coming back also ties analytics to the
        // user.
        if (AccountManager.getInstance(this).isLogin()) {
            loginAnalytics();
        }
    }

    /**
     * The user id is turned into a string and used as the analytics login id before the anonymous
     * id is bound to it on the server.
     */
    private void loginAnalytics() {
        Util.getInstance(this).sensorsPresetProperties();
        String uid = String.valueOf(AccountManager.getInstance(this).getUser().userId);
        SensorsDataAPI.sharedInstance().login(uid);
        bindAnalyticsId();
    }

    private void bindAnalyticsId() {
        BindSensorIdAndUserIdBean bindSensorIdAndUserIdBean = new BindSensorIdAndUserIdBean();

        bindSensorIdAndUserIdBean.anonymousId = SensorsDataAPI.sharedInstance().getAnonymousId();
        bindSensorIdAndUserIdBean.userId = String.valueOf(AccountManager.getInstance(this).getUser().userId);
        // The request runs on an io thread and its result comes back on the main thread; onError
        // does nothing, so a failed bind is only retried on the next resume.
        RetrofitUtil.INSTANCE.getService().bindSensorIdAndUserId(bindSensorIdAndUserIdBean).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody bindBody) {
                        try {
                            // The body can be read only once, here; a read failure is printed.
                            Log.i("webSocket", "bindSensorIdAndUserId bindBody = " + bindBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1001 request code with result 1002 is handled; card_position defaults to 0 when
        // absent and goes to the Q&A fragment at index 2, with instanceof guarding the cast.
        if (requestCode == 1001 &&
                resultCode == 1002) {
            if (data != null && fragmentList.get(2) instanceof AskAndAnswerFragment) {
                int card_position = data.getIntExtra("card_position", 0);
                Log.i("webSocket", "onActivityResult requestCode = " + requestCode + "resultCode = " + resultCode + "card_position = " + card_position);
                ((AskAndAnswerFragment) fragmentList.get(2)).setSelectCardPosition(card_position);
            }
        }
    }
}
