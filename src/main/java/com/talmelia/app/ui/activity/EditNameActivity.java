/*
 * Lets the user change their display name from a title-bar "save" action. editName rejects blank
 * input and sends the trimmed text as an edit of type "name" through EditUserPresenter. On code
 * 200, it copies the name returned by the server into the cached User, passes that user to
 * AccountManager.refreshUserSuccess and closes the screen. Any other response, or a failure, only
 * shows a toast.
 */
package com.talmelia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.net.bean.User;
import com.valrato.netlib.business.bean.EditUserBean;
import com.valrato.netlib.business.bean.EditUserReqBean;
import com.valrato.netlib.business.presenter.EditUserPresenter;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

public class EditNameActivity extends BasePresenterActivity {

    @BindView(R.id.et_edit_name)
    EditText etEditName;

    private EditUserPresenter editUserPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editUserPresenter = new EditUserPresenter(getThisActivity());
        mTitleView.setTitle(getString(R.string.edit_name));
        mTitleView.setRightText(getString(R.string.save));
        mTitleView.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent before the save runs.
                VdsAgent.onClick(this, v);
                editName();
            }
        });
    }

    private void editName() {
        if (TextUtils.isEmpty(etEditName.getText().toString().trim())){
            ToastUtils.show(getThisActivity(),R.string.input_null);
            return;
        }
        final String name = etEditName.getText().toString().trim();
        EditUserReqBean editUserReqBean = new EditUserReqBean();
        // "name" selects which user field the server edits; value carries the new text.
        editUserReqBean.type="name";
        editUserReqBean.value=name;
        editUserPresenter.editUser(editUserReqBean, new EditUserPresenter.EditCallback() {
            @Override
            public void onSuccess(EditUserBean editUserBean) {
                if (editUserBean.code==200){
                    User user = AccountManager.getInstance(getThisActivity()).getUser();
                    // The cached user takes the name from the response's user_info rather than the
                    // typed text.
                    user.name = editUserBean.user_info.name;
                    AccountManager.getInstance(getThisActivity()).refreshUserSuccess(user);
                    finish();
                }else {
                    ToastUtils.show(getThisActivity(),editUserBean.message);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtils.show(getThisActivity(),errorMessage);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_edit_name;
    }
}
