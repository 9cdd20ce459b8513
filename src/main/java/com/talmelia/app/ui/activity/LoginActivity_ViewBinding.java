/*
 * Connects LoginActivity's injected fields to views in its layout. Clicks on the prefix, login and
 * send-code views go to onClickCountry, onClickPhone and onSendCode through debouncing listeners.
 * The constructor fills the fields; unbind reverses this by nulling each field and detaching each
 * listener, and it may run only once.
 */
package com.talmelia.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmelia.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Views that got click listeners are kept here so unbind can detach them.
   */
  private View tvCountryPrefix;

  private View btnLoginPhone;

  private View btnGetCode;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root view, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_country_prefix, "field 'tvCountryPrefix' and method 'onClickCountry'");
    target.tvCountryPrefix = Utils.castView(view, R.id.tv_country_prefix, "field 'tvCountryPrefix'", TextView.class);
    tvCountryPrefix = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not send two codes
    // or start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCountry(p0);
      }
    });
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_phone, "field 'btnLoginPhone' and method 'onClickPhone'");
    target.btnLoginPhone = Utils.castView(view, R.id.btn_login_phone, "field 'btnLoginPhone'", Button.class);
    btnLoginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone(p0);
      }
    });
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onSendCode'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCode(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryPrefix = null;
    target.etInputPhone = null;
    target.btnLoginPhone = null;
    target.etPhoneCode = null;
    target.btnGetCode = null;

    // The listeners capture the target activity, so removing them stops the views from holding
    // references back to it.
    tvCountryPrefix.setOnClickListener(null);
    tvCountryPrefix = null;
    btnLoginPhone.setOnClickListener(null);
    btnLoginPhone = null;
    btnGetCode.setOnClickListener(null);
    btnGetCode = null;
  }
}
