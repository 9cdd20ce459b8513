/*
 * Profile screen. It shows the stored user's avatar and name on each resume and routes row taps to
 * the album picker, the name editor or logout. A picked image is shrunk into a cache file and
 * uploaded through QiNiuUploadManager. The returned key then goes to EditUserPresenter, and the
 * URL the server sends back is saved in AccountManager and shown. Logout goes through
 * EditBindPresenter and clears local state only after the server succeeds.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.modules.qiniu.QiNiuUploadManager;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.app.net.bean.User;
import com.valrato.netlib.business.bean.EditUserBean;
import com.valrato.netlib.business.bean.EditUserReqBean;
import com.valrato.netlib.business.presenter.EditBindPresenter;
import com.valrato.netlib.business.presenter.EditUserPresenter;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.AlbumUtil;
import com.valrato.toollib.android.util.BitmapFileUtil;
import com.valrato.toollib.android.util.BitmapUtil;
import com.valrato.toollib.android.util.DirectoryUtil;
import com.valrato.toollib.android.util.ImageUtil;
import com.valrato.toollib.android.util.MD5;

import java.io.File;

/**
 * Profile screen: avatar (picked from the album and uploaded to QiNiu), nickname (edited in
 * EditNameActivity) and logout.
 */
public class EditProfileBindActivity extends BasePresenterActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult so that only results from the album picker start an upload.
     */
    private static final int REQUEST_CODE_FROM_ALBUM = 1000;
    private ImageView ivAvatar;
    private TextView tvName;
    private EditUserPresenter editUserPresenter;
    private EditBindPresenter editBindPresenter;
    /**
     * Created lazily on the first upload, and released in onDestroy only if it was created.
     */
    private QiNiuUploadManager qiNiuUploadManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_edit_profile_bind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.edit_profile_title));
        editUserPresenter = new EditUserPresenter(getThisActivity());
        editBindPresenter = new EditBindPresenter(getThisActivity());
        ivAvatar = (ImageView) findViewById(R.id.iv_edit_avatar);
        tvName = (TextView) findViewById(R.id.tv_edit_name);
        findViewById(R.id.rl_edit_avatar).setOnClickListener(this);
        findViewById(R.id.rl_edit_name).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on each resume, so a name saved in EditNameActivity appears on return.
        User user = AccountManager.getInstance(getThisActivity()).getUser();
        ImageHelper.showCircleImage(ivAvatar, user.headImgUrl);
        tvName.setText(user.name);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_edit_avatar:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);
                } catch (Exception e) {
                    ToastUtils.show(this, "Please choose other way to set your photo");
                }
                break;
            case R.id.rl_edit_name:
                ClassUtil.startActivitySlideInRight(getThisActivity(), EditNameActivity.class);
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or getting a result with no data URI, does nothing.
        if (requestCode == REQUEST_CODE_FROM_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadAvatar(AlbumUtil.getRealPathFromURI(getThisActivity(), data.getData()));
        }
    }

    /**
     * Shrinks the picked image into a cache file, uploads it to the icon bucket, then saves the
     * uploaded key's URL on the icon CDN as the user's headimgurl.
     */
    private void uploadAvatar(String photoPath) {
        File dir = DirectoryUtil.getCacheDirectory(getThisActivity(), Environment.DIRECTORY_PICTURES);
        // The name is the MD5 of the current time in milliseconds. Each upload gets a new cache
        // file instead of overwriting an earlier one.
        File file = new File(dir, MD5.md5(System.currentTimeMillis() + "") + ".jpg");
        // Rotates the photo before shrinking it, and the shrunk bitmap is what gets written to the
        // file and uploaded.
        Bitmap photo = BitmapUtil.getSmallerBitmap(ImageUtil.returnRotatePhoto(photoPath));
        BitmapFileUtil.saveBitmapToFile(photo, file.getAbsolutePath());
        showDialog(false);
        if (qiNiuUploadManager == null) {
            qiNiuUploadManager = new QiNiuUploadManager(getThisActivity());
        }
        qiNiuUploadManager.uploadIconWithActivity(getThisActivity(), file, new QiNiuUploadManager.UploadCallback() {
            @Override
            public void onSuccess(String qiNiuKey) {
                // The dialog covers only the upload. The profile update that follows runs without
                // it, and its result appears as a toast or a new avatar.
                dismissDialog();
                EditUserReqBean reqBean = new EditUserReqBean();
                reqBean.type = "headimgurl";
                // Builds the stored URL by joining the icon host and the upload key with a slash,
                // e.g. host plus "/" plus "ab12.jpg".
                reqBean.value = ApiConstants.ICON_HOST + "/" + qiNiuKey;
                editUserPresenter.editUser(reqBean, new EditUserPresenter.EditCallback() {
                    @Override
                    public void onSuccess(EditUserBean bean) {
                        // A 200 code inside a successful callback marks acceptance. Any other code
                        // shows the server's message, and the local user is left unchanged.
                        if (bean.code == 200) {
                            User user = AccountManager.getInstance(getThisActivity()).getUser();
                            // Stores the URL the server echoes back, not the one sent, so the
                            // local copy matches the server's record.
                            user.headImgUrl = bean.user_info.headimgurl;
                            AccountManager.getInstance(getThisActivity()).refreshUserSuccess(user);
                            ImageHelper.showCircleImage(ivAvatar, user.headImgUrl);
                        } else {
                            ToastUtils.show(getThisActivity(), bean.message);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        ToastUtils.show(getThisActivity(), errMsg);
                    }
                });
            }

            @Override
            public void onFail(String reason, int failedCode) {
                // An upload failure shows the reason and never sends the profile update.
                dismissDialog();
                ToastUtils.show(getThisActivity(), reason);
            }
        });
    }

    /**
     * Tells the server, then clears the local session the way the logout broadcast does and opens
     * the login screen.
     */
    private void logout() {
        // Local logout happens only when the server accepts the exit. On failure the user stays
        // signed in and sees the error.
        editBindPresenter.exitUser(new EditBindPresenter.ExitCallback() {
            @Override
            public void onSuccess(BaseRespBean bean) {
                AccountManager.getInstance(getThisActivity()).logoutSuccess();
                ClassUtil.startActivitySlideInRight(getThisActivity(), LoginActivity.class);
                // Finishing after opening the login screen takes this profile screen off the back
                // stack.
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.show(getThisActivity(), errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qiNiuUploadManager != null) {
            qiNiuUploadManager.release();
        }
    }
}
