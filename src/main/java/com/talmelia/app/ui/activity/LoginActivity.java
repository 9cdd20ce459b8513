/*
 * Runs phone-number login with a verification code. It fills the country prefix from the device
 * language or a server lookup, sends a code for the entered number, counts down before another
 * send is allowed, and logs in with the number and code once the agreement box is ticked. The
 * prefix TextView is shared state: it always starts with "+", and onSendCode strips that character
 * to get the code it passes to the presenter. The login button starts disabled and only the send
 * callbacks enable it, so a send must return before login is possible. Login then uses the number
 * and prefix captured at that send.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.modules.fcm.FcmTokenUploader;
import com.talmelia.app.modules.login.LoginFbManager;
import com.talmelia.app.web.WebViewActivity;
import com.valrato.netlib.business.bean.AutoGetTeleCodeBean;
import com.valrato.netlib.business.bean.LoginReqBean;
import com.valrato.netlib.business.bean.SendCodeBean;
import com.valrato.netlib.business.bean.model.UserModel;
import com.valrato.netlib.business.presenter.LoginPresenter;
import com.valrato.netlib.business.verify.AppInit;
import com.valrato.netlib.tool.ReferenceManager;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.helper.CountTimerTask;
import com.valrato.toollib.android.helper.ReleasableTimer;
import com.valrato.toollib.android.util.Log;

/**
 * The button, text and edit views are injected by LoginActivity_ViewBinding; the other fields are
 * filled in initView or by the callbacks below.
 */
public class LoginActivity extends BasePresenterActivity {
    private LoginPresenter loginPresenter;
    private LoginFbManager manager;
    @BindView(R.id.tv_country_prefix)
    TextView tvCountryPrefix;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.btn_login_phone)
    Button btnLoginPhone;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    /**
     * Read from the "source" intent extra in onCreate, defaulting to 0; the value 1 makes a
     * successful login open MainActivity before this screen closes.
     */
    private int source = 0;
    public static final String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";
    /**
     * Matched in onActivityResult so that only ChooseTeleCodeActivity's result changes the prefix.
     */
    private static final int REQUEST_CODE_COUNTRY_CODE = 1001;//请求跳转到国际区号界面
    /**
     * Created on the first successful code send and reused for every later countdown.
     */
    private ReleasableTimer releasableTimer;
    private LoginReqBean loginReqBean;
    /**
     * Number and prefix captured in onSendCode; onClickPhone reuses them, so editing the fields
     * after sending does not change what login submits.
     */
    private String phoneNumber;
    private String phoneTeleCode;
    private CheckBox cbLogin;
    private TextView mTvAgreement;


    @Override
    protected int getLayoutResId() {
        return R.layout.ac_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getIntExtra("source", 0);
        loginPresenter = new LoginPresenter(this);
        initView();
    }

    /**
     * Maps the UI locale's language to a dialling prefix without "+"; for example "ko" gives "82".
     * Any language outside the three cases gives an empty string, which initView treats as a
     * signal to ask the server instead.
     */
    public String getTeleCode() {
        String symbol = "";
        String phoneLanguage = getResources().getConfiguration().locale.getLanguage();
        Log.D("getTeleCode language= " + phoneLanguage);
        if (phoneLanguage != null)
            switch (phoneLanguage) {
                case "zh":
                    symbol = "86";
                    break;
                case "ko":
                    symbol = "82";
                    break;
                case "ja":
                    symbol = "81";
                    break;
                default:
                    symbol = "";
            }
        return symbol;
    }

    private void initView() {
        cbLogin = findViewById(R.id.cb_user_login);
        mTvAgreement = findViewById(R.id.tv_reg_user_agreement);

        // The agreement text must hold bracketed titles; each span runs from an opening 《 through
        // its closing 》, so end+1 includes the 》. For "Agree 《Terms》", start1 is 6 and end1 is 12,
        // so the span covers indexes 6 to 12. The first pair found by indexOf becomes the first
        // link and the pair found by lastIndexOf the second; with only one pair, both links cover
        // the same text.
        String strResource = mTvAgreement.getText().toString();

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(strResource);

        int start1 = strResource.indexOf("《");
        int end1 = strResource.indexOf("》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("web_url", "https://app.example/apph5/signIn.html");
                startActivity(intent);
            }

            /**
             * 设置高亮文本的颜色，放在这里
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                //去掉下划线
                ds.setUnderlineText(false);
            }


        }, start1, end1 + 1, 0);


        int start2 = strResource.lastIndexOf("《");
        int end2 = strResource.lastIndexOf("》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("web_url", "https://app.example/apph5/privacy.html");
                startActivity(intent);

            }

            /**
             * 设置高亮文本的颜色，放在这里
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                //去掉下划线
                ds.setUnderlineText(false);
            }

        }, start2, end2 + 1, 0);
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers;
        // without it the spans only change colour.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setText(ssb, TextView.BufferType.SPANNABLE);

        // Stays disabled until onSendCode gets a reply, so a login cannot run while phoneNumber
        // and phoneTeleCode are still unset.
        btnLoginPhone.setEnabled(false);
        String teleCode = getTeleCode();
        // With an empty code this shows just "+", which the server lookup below then extends; a
        // known code returns early and skips the lookup.
        tvCountryPrefix.setText("+" + teleCode);
        if (!TextUtils.isEmpty(teleCode)) return;

        loginPresenter.autoGetTeleCode(new LoginPresenter.GetTeleCodeCallback() {
            @Override
            public void onGetSuccess(AutoGetTeleCodeBean bean) {
                // Only a response with code 200 updates the prefix; anything else, including null,
                // is logged and leaves the bare "+" in place.
                if (bean != null && bean.code == 200) {
                    tvCountryPrefix.setText("+");
                    tvCountryPrefix.append(bean.data.tel_code);
                } else {
                    if (bean != null) Log.E("AutoGetTeleCodeBean= " + JSON.toJSONString(bean));
                    else Log.E("AutoGetTeleCodeBean=null");
                }
            }

            @Override
            public void onGetFail(String message) {
                Log.E("onGetFail= " + message);
            }
        });
    }

    @OnClick(R.id.tv_country_prefix)
    public void onClickCountry(View v) {
        // The chosen code comes back in onActivityResult under EXTRA_COUNTRY_CODE.
        ClassUtil.startActivityForResultSlideInRight(LoginActivity.this, new Intent(getThisActivity(), ChooseTeleCodeActivity.class), REQUEST_CODE_COUNTRY_CODE);
    }

    @OnClick(R.id.btn_get_code)
    public void onSendCode(View v) {
        phoneNumber = etInputPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getThisActivity(), getString(R.string.login_prompt_input_phone_number));
            return;
        }
        // Drops the leading "+" that every path writing the prefix puts first, so "+82" is sent as
        // "82".
        phoneTeleCode = tvCountryPrefix.getText().toString();
        phoneTeleCode = phoneTeleCode.substring(1);
        loginPresenter.sendCode(phoneNumber, phoneTeleCode, new LoginPresenter.SendCodeCallback() {
            @Override
            public void sendSuccess(SendCodeBean bean) {
                ToastUtils.show(getThisActivity(), bean.message);
                // The login button is enabled after the send attempt whether it succeeded or
                // failed; only success starts the resend countdown.
                btnLoginPhone.setEnabled(true);
                startTimer();
            }

            @Override
            public void sendFail(String message) {
                ToastUtils.show(getThisActivity(), message);
                btnLoginPhone.setEnabled(true);
            }
        });
    }

    private void startTimer() {
        // Disabling the send button keeps a second countdown from being scheduled on the same
        // timer until end() re-enables it.
        btnGetCode.setEnabled(false);
        if (null == releasableTimer) releasableTimer = new ReleasableTimer(this, ReferenceManager.getInstance());
        // Each tick shows the remaining count on the button, for example "45 s". The end callback
        // restores the normal label and lets a new code be requested.
        releasableTimer.schedule(new CountTimerTask(60, 0, mHandler) {
            @Override
            protected void update(int count) {
                btnGetCode.setText(count + " s");
            }

            @Override
            protected void end(int count) {
                super.end(count);
                btnGetCode.setEnabled(true);
                btnGetCode.setText(getString(R.string.get_code));
            }
        }, 0, 1000);
    }

    @OnClick(R.id.btn_login_phone)
    public void onClickPhone(View v) {
        // Login proceeds only with the agreement box ticked; otherwise a fixed prompt asks the
        // user to accept the agreements and policy first.
        if (cbLogin.isChecked()) {
            String phoneCode = etPhoneCode.getText().toString();
            if (TextUtils.isEmpty(phoneCode)) {
                ToastUtils.show(getThisActivity(), getString(R.string.login_prompt_input_phone_code));
                return;
            }
            loginReqBean = new LoginReqBean();
            // Both name and phone carry the number saved at the last send, not the field's current
            // text.
            loginReqBean.name = phoneNumber;
            loginReqBean.tel_code = phoneTeleCode;
            loginReqBean.phone = phoneNumber;
            loginReqBean.code = phoneCode;
            logIn();
        } else {
            ToastUtils.show(getThisActivity(), "请先阅读并同意相关协议和政策");
        }

    }

    private void logIn() {
        Log.I("logIn");
        // The secret and push token are filled just before sending, on top of the number and code
        // that onClickPhone set.
        loginReqBean.secret = AppInit.getSecret(getThisActivity());
        loginReqBean.device_tokens = FcmTokenUploader.getToken();
        loginPresenter.login(loginReqBean, new LoginPresenter.LoginCallback() {
            @Override
            public void onLoginSuccess(UserModel userModel) {
                Log.V("logIn source= " + source);
                // A source of 1 opens MainActivity; for any other value the screen simply closes.
                if (source == 1) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }
                // finish() only schedules the close, so the activity is still usable as the
                // context passed to AccountManager on the next line.
                finish();
                AccountManager.getInstance(getThisActivity()).loginSuccess(userModel);

            }

            @Override
            public void onLoginFail(String message) {
                ToastUtils.show(getThisActivity(), message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (manager != null) manager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored; a result without a code resets
        // the prefix to a bare "+".
        if (requestCode == REQUEST_CODE_COUNTRY_CODE && resultCode != RESULT_CANCELED && data != null) {
            String countryCode = data.getStringExtra(EXTRA_COUNTRY_CODE);
            tvCountryPrefix.setText("+");
            if (!TextUtils.isEmpty(countryCode)) tvCountryPrefix.append(countryCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) manager.release();
    }

}
