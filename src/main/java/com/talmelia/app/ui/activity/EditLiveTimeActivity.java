/*
 * Lets the user type a live-time text of at most 15 characters and save it through
 * EditLiveTimePresenter. A text watcher enforces the length limit. The save button rejects blank
 * input and sends the trimmed text. When the response code is 200, the activity returns the text
 * to its caller as the "LiveTime" extra with RESULT_OK and closes. Otherwise it shows the server
 * or failure message as a toast.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.net.presenter.EditLiveTimePresenter;
import com.valrato.netlib.business.bean.LiveTimeReqBean;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

public class EditLiveTimeActivity extends BasePresenterActivity {

    @BindView(R.id.et_live_time)
    EditText etLiveTime;

    /**
     * Last accepted non-empty text; clearing the field does not reset it.
     */
    private String lastString = "";

    private EditLiveTimePresenter editLiveTimePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editLiveTimePresenter = new EditLiveTimePresenter(getThisActivity());
        mTitleView.setTitle("设置直播时间");
        initListener();
    }

    private void initListener() {
        etLiveTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s!=null&&!TextUtils.isEmpty(s.toString())){
                    if (s.toString().length()>15){
                        // Restoring the old text fires afterTextChanged again, but with at most 15
                        // characters, so it only reassigns lastString and does not loop; the
                        // cursor is moved to the end.
                        etLiveTime.setText(lastString);
                        etLiveTime.setSelection(lastString.length());
                    }else {
                        lastString = s.toString();
                    }

                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_edit_live_time;
    }

    @OnClick(R.id.btn_save_time)
    public void onClickSaveTime(View view){
        // Whitespace-only input counts as empty.
        if (TextUtils.isEmpty(etLiveTime.getText().toString().trim())){
            ToastUtils.show(getThisActivity(),R.string.input_null);
            return;
        }
        final String liveTime = etLiveTime.getText().toString().trim();
        LiveTimeReqBean liveTimeReqBean = new LiveTimeReqBean();
        liveTimeReqBean.live_time = liveTime;
        editLiveTimePresenter.editLiveTime(liveTimeReqBean, new OnSubscriberNextListener<BaseRespBean>() {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                // Any code other than 200 keeps the screen open and shows the message from the
                // response.
                if (baseRespBean.code==200){
                    Intent intent = new Intent();
                    intent.putExtra("LiveTime",liveTime);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtils.show(getThisActivity(),baseRespBean.message);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.show(getThisActivity(),errorMessage);
            }
        });
    }
}
