/*
 * Sets up a live room before going live: the user picks audio or video, types a title and may pick
 * a cover image, then the room is created through StartLivePresenter and MasterLiveActivity is
 * opened with the result. onCreate fills the income text from the user's price, selects audio,
 * shows any saved cover, keeps the start button disabled until a title is typed and checks the
 * audio and camera permissions. A picked album image is rotated, shrunk, written to a temp file in
 * a cache directory and uploaded with QiNiuUploadManager. The upload callback sets mQiniuUrl,
 * which liveNow sends as room_icon. onDestroy releases the uploader and empties the cache
 * directory.
 */
package com.talmelia.app.ui.activity.live;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.PermissionManager;
import com.talmelia.app.modules.qiniu.QiNiuUploadManager;
import com.talmelia.app.net.ApiConstants;
import com.talmelia.app.ui.dialog.DialogUtil;
import com.valrato.netlib.business.bean.CreateLiveBean;
import com.valrato.netlib.business.bean.CreateLiveReqBean;
import com.valrato.netlib.business.presenter.StartLivePresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.AlbumUtil;
import com.valrato.toollib.android.util.BigDecimalUtil;
import com.valrato.toollib.android.util.BitmapFileUtil;
import com.valrato.toollib.android.util.BitmapUtil;
import com.valrato.toollib.android.util.DirectoryUtil;
import com.valrato.toollib.android.util.FileUtil;
import com.valrato.toollib.android.util.ImageUtil;
import com.valrato.toollib.android.util.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StartLiveActivity extends BasePresenterActivity {
    /**
     * Matched in onActivityResult so that only the album pick started by onSetCover is handled.
     */
    private static final int REQUEST_CODE_FROM_ALBUM = 1000;

    /**
     * Checked only in onSetCover before the picker opens; the audio and camera permissions are
     * checked in checkPerm.
     */
    private static final String WRITE_PERM = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static final String AUDIO_PERM = Manifest.permission.RECORD_AUDIO;

    private static final String CAMERA_PERM = Manifest.permission.CAMERA;

    /**
     * 1: 视频直播
     * 2: 音频直播
     */
    private int type = 0;

    @BindView(R.id.rl_live_type_audio)
    View typeAudio;
    @BindView(R.id.rl_live_type_video)
    View typeVideo;
    @BindView(R.id.et_live_input_title)
    EditText etInputTitle;
    @BindView(R.id.tv_live_link_income)
    TextView tvLinkIncome;
    @BindView(R.id.btn_live_now)
    Button btnLiveNow;

    @BindView(R.id.iv_not_cover)
    ImageView ivNotCover;
    @BindView(R.id.iv_cover)
    ImageView ivPreviewCover;

    @BindView(R.id.tv_video_select)
    TextView tvVideoSelect;
    @BindView(R.id.tv_video_unselect)
    TextView tvVideoUnSelect;

    @BindView(R.id.tv_audio_unselect)
    TextView tvAudioUnSelect;
    @BindView(R.id.tv_audio_select)
    TextView tvAudioSelect;

    /**
     * Replaced by each createNewTempFile call and holds the shrunk cover that is being uploaded.
     */
    private File tempFile;

    private QiNiuUploadManager qiNiuUploadManager;

    /**
     * Resolved lazily on the first cover pick, so it is still null in onDestroy if no cover was
     * picked.
     */
    private File cacheDirectory;

    /**
     * Set only by a successful upload, so room_icon is null when no cover was uploaded on this
     * screen, even if preloadCoverUrl showed a saved one.
     */
    private String mQiniuUrl;

    private StartLivePresenter startLivePresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_start_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLivePresenter = new StartLivePresenter(getThisActivity());

        // String.replace changes every "1" in the layout text, so the text must contain that digit
        // only where the price belongs; for example, "1 per 1 min" would have both digits
        // replaced.
        tvLinkIncome.setText(tvLinkIncome.getText().toString()
                .replace("1", BigDecimalUtil.getRoundNumber(AccountManager.getInstance(getThisActivity()).getUser().price, 1)));
        // type starts at 0, so this call is not skipped by switchType's same-type check and the
        // audio views get their selected state.
        switchType(2);
        // Only shows the saved image and leaves mQiniuUrl untouched.
        preloadCoverUrl(AccountManager.getInstance(getThisActivity()).getUser().liveImg);

        setTextChangeListener();
        // The result is ignored here; the call only prompts for whatever is missing.
        checkPerm();
    }

    @OnClick(R.id.iv_ac_close)
    public void onClose(View view) {
        finish();
    }

    /**
     * Starts the button in the disabled dark style, because the title field is empty at this
     * point, and then keeps its style in step with the text.
     */
    private void setTextChangeListener() {
        btnLiveNow.setEnabled(false);
        btnLiveNow.setBackgroundResource(R.drawable.bg_start_live_dark);
        btnLiveNow.setTextColor(getResources().getColor(R.color.color_text_dark));

        etInputTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title gives a disabled dark button and left-aligned text; any text
                // enables the button, turns its text white and centres the title.
                if (TextUtils.isEmpty(s.toString())) {
                    btnLiveNow.setEnabled(false);
                    btnLiveNow.setBackgroundResource(R.drawable.bg_start_live_dark);
                    btnLiveNow.setTextColor(getResources().getColor(R.color.color_text_dark));
                    etInputTitle.setGravity(Gravity.LEFT);
                } else {
                    btnLiveNow.setEnabled(true);
                    btnLiveNow.setBackgroundResource(R.drawable.bg_start_live_btn);
                    btnLiveNow.setTextColor(getResources().getColor(R.color.white));
                    etInputTitle.setGravity(Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Returns true only when both RECORD_AUDIO and CAMERA are granted. If any missing permission
     * has myShouldShow false, it opens the settings dialog and returns false without looking at
     * the rest. Otherwise all missing permissions are requested together. The answer arrives
     * later, so the caller gets false and the user has to press again.
     */
    private boolean checkPerm() {
        List<String> list = new ArrayList<>();
        if (!PermissionManager.getInstance().hasPermission(getThisActivity(), AUDIO_PERM)) {
            list.add(AUDIO_PERM);
        }
        if (!PermissionManager.getInstance().hasPermission(getThisActivity(), CAMERA_PERM)) {
            list.add(CAMERA_PERM);
        }

        if (list.size() != 0) {
            for (String permission : list) {
                if (!PermissionManager.getInstance().myShouldShow(getThisActivity(), permission)) {
                    DialogUtil.DialogInfo info = new DialogUtil.DialogInfo();
                    info.title = getString(R.string.tip);
                    info.message = getString(R.string.live_perm_message);
                    info.right = getString(R.string.go_setting);
                    info.cancelable = true;
                    info.left = null;
                    PermissionManager.getInstance().openPermissionInSetting(getThisActivity(), info);
                    return false;
                }
            }
            PermissionManager.getInstance().requestPermissions(getThisActivity(), list);
            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.btn_live_now)
    public void liveNow(View view) {
        // A click that triggers a permission request or the settings dialog is not retried
        // afterwards.
        if (!checkPerm()) {
            return;
        }
        final CreateLiveReqBean bean = new CreateLiveReqBean();
        bean.room_title = etInputTitle.getText().toString();
        bean.type = type;
        bean.room_icon = mQiniuUrl;
        // The room is created only when the title passes verifyBean; room_icon may be null.
        if (verifyBean(bean)) {
            startLivePresenter.createLiveRoom(bean, new StartLivePresenter.Callback() {
                @Override
                public void onSuccess(CreateLiveBean basebean) {
                    // A response with third_service equal to 0 is shown as a server error, and the
                    // user stays on this screen.
                    if (basebean.data.third_service == 0) {
                        ToastUtils.show(getThisActivity(), getString(R.string.server_error) + ": third_service=0");
                        return;
                    }
                    Intent intent = new Intent(getThisActivity(), MasterLiveActivity.class);
                    intent.putExtra("CreateLiveModel", basebean.data);
                    ClassUtil.startActivitySlideInRight(getThisActivity(), intent);
                    // Finishing means the back button from the live screen does not return here.
                    finish();
                }

                @Override
                public void onFail(String errorMessage) {
                    ToastUtils.show(getThisActivity(), errorMessage);
                }
            });
        }
    }

    /**
     * Audio maps to 2 and video to 1, the same codes that type documents and that liveNow sends.
     */
    @OnClick({R.id.rl_live_type_audio, R.id.rl_live_type_video})
    public void typeClick(View view) {
        switch (view.getId()) {
            case R.id.rl_live_type_audio:
                switchType(2);
                break;
            case R.id.rl_live_type_video:
                switchType(1);
                break;
        }
    }

    /**
     * Re-selecting the current type does nothing. Otherwise it flips the selected state of the two
     * rows and swaps each pair of select and unselect labels; for example, switching to 1 shows
     * tvVideoSelect and tvAudioUnSelect.
     */
    private void switchType(int type) {
        if (this.type == type) {
            return;
        }
        this.type = type;
        if (this.type == 2) {
            typeAudio.setSelected(true);
            typeVideo.setSelected(false);
            tvAudioSelect.setVisibility(View.VISIBLE);
            tvAudioUnSelect.setVisibility(View.GONE);
            tvVideoSelect.setVisibility(View.GONE);
            tvVideoUnSelect.setVisibility(View.VISIBLE);
        } else {
            typeAudio.setSelected(false);
            typeVideo.setSelected(true);
            tvAudioSelect.setVisibility(View.GONE);
            tvAudioUnSelect.setVisibility(View.VISIBLE);
            tvVideoSelect.setVisibility(View.VISIBLE);
            tvVideoUnSelect.setVisibility(View.GONE);
        }
    }

    /**
     * The title must be non-empty and at most 12 chars by String.length, which counts UTF-16
     * units, so a 13-char title is rejected with a toast.
     */
    private boolean verifyBean(CreateLiveReqBean bean) {
        if (TextUtils.isEmpty(bean.room_title)) {
            ToastUtils.show(getThisActivity(), R.string.input_null);
            return false;
        }

        if (bean.room_title.length() > 12) {
            ToastUtils.show(getThisActivity(), R.string.live_title_limit_tip);
            return false;
        }
        return true;
    }

    /**
     * Without write permission this only asks for it, and the user must tap the cover again after
     * granting. The catch covers devices where no app can handle ACTION_PICK.
     */
    @OnClick({R.id.iv_not_cover, R.id.iv_cover})
    public void onSetCover(View view) {
        if (!PermissionManager.getInstance().hasPermission(getThisActivity(), WRITE_PERM)) {
            PermissionManager.getInstance().requestPermissionByUser(getThisActivity(), WRITE_PERM);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            try {
                startActivityForResult(intent, REQUEST_CODE_FROM_ALBUM);
            } catch (Exception e) {
                ToastUtils.show(this, "Please choose other way to set your photo");
                e.printStackTrace();
            }
        }
    }

    /**
     * The file name is the MD5 of the current time in milliseconds plus ".jpg", so two calls in
     * the same millisecond give the same file.
     */
    private void createNewTempFile() {
        if (cacheDirectory == null) {
            cacheDirectory = DirectoryUtil.getCacheDirectory(getThisActivity(), Environment.DIRECTORY_PICTURES);
        }
        String fileName = MD5.md5(System.currentTimeMillis() + "") + ".jpg";

        tempFile = new File(cacheDirectory, fileName);
    }

    /**
     * Runs on the thread that delivered onActivityResult. It rotates and shrinks the photo and
     * saves it to a new temp file before uploading it. The progress dialog shown here is dismissed
     * in both callbacks. The upload manager is created once, reused for later picks and released
     * in onDestroy.
     */
    private void updateUserPhoto(String photoPath) {
        createNewTempFile();
        Bitmap bitmap = ImageUtil.returnRotatePhoto(photoPath);
        Bitmap photo = BitmapUtil.getSmallerBitmap(bitmap);
        BitmapFileUtil.saveBitmapToFile(photo, tempFile.getAbsolutePath());
        showDialog(false);
        if (null == qiNiuUploadManager) {
            qiNiuUploadManager = new QiNiuUploadManager(getThisActivity());
        }
        qiNiuUploadManager.uploadLiveIconWithActivity(getThisActivity(), tempFile, new QiNiuUploadManager.UploadCallback() {
            @Override
            public void onSuccess(String qiNiuKey) {
                dismissDialog();
                // The upload hands back the Qiniu key; the room carries its URL on the live CDN.
                mQiniuUrl = ApiConstants.LIVE_ICON_HOST + "/" + qiNiuKey;
                // The preview uses the local bitmap rather than downloading the uploaded image.
                ivPreviewCover.setImageBitmap(photo);
                ivPreviewCover.setVisibility(View.VISIBLE);
                ivNotCover.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFail(String error, int statusCode) {
                // Hides the preview even when one was shown from preloadCoverUrl, and shows
                // ivNotCover, so a cover can be picked again.
                ivPreviewCover.setVisibility(View.GONE);
                ivNotCover.setVisibility(View.VISIBLE);
                dismissDialog();
                ToastUtils.show(getThisActivity(), error);
            }
        });
    }

    /**
     * An empty or null url leaves the placeholder showing. Otherwise the preview loads the url and
     * the placeholder is hidden but keeps its space.
     */
    private void preloadCoverUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ivPreviewCover.setVisibility(View.VISIBLE);
        ivNotCover.setVisibility(View.INVISIBLE);
        ImageHelper.showImage(ivPreviewCover, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without changing the cover.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (null != data && null != data.getData()) {

            if (requestCode == REQUEST_CODE_FROM_ALBUM) {
                Uri uri = data.getData();
                // The resolved file path goes straight into updateUserPhoto, which decodes and
                // uploads it.
                updateUserPhoto(AlbumUtil.getRealPathFromURI(getThisActivity(), uri));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qiNiuUploadManager != null) {
            qiNiuUploadManager.release();
        }
        // Runs after the uploader is released and removes the temp cover files written by
        // updateUserPhoto.
        FileUtil.deleteFileInFolder(cacheDirectory);
    }
}
