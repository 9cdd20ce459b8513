/*
 * Shows the user's live stats and scheduled live time. onCreate asks MyLivePresenter for the stats
 * and writes them into the three bound text views. One button opens the rules screen, and another
 * opens EditLiveTimeActivity for a result whose LiveTime extra replaces the shown time.
 */
package com.talmelia.app.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.ui.activity.EditLiveTimeActivity;
import com.valrato.netlib.business.bean.LiveDataBean;
import com.valrato.netlib.business.presenter.MyLivePresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;

/**
 * 我的直播
 */
public class MyLiveActivity extends BasePresenterActivity {
    @BindView(R.id.tv_this_time)
    TextView tvTime;
    @BindView(R.id.tv_this_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_the_setting_time)
    TextView tvTheTime;

    private MyLivePresenter myLivePresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_my_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getResources().getString(R.string.my_live));

        myLivePresenter = new MyLivePresenter(getThisActivity());
        // time and score are filled into resource templates with String.format. A failed request
        // only shows the error text in a toast.
        myLivePresenter.getLiveData(new MyLivePresenter.LiveDataCallback() {
            @Override
            public void onSuccess(LiveDataBean bean) {
                tvTime.setText(String.format(getString(R.string.this_link_mic_time), bean.data.time));
                tvIntegral.setText(String.format(getString(R.string.this_link_mic_integral), bean.data.score));
                // TextUtils.isEmpty is null-safe, so a null or empty live_time keeps the text from
                // the layout instead of blanking it.
                if (!TextUtils.isEmpty(bean.data.live_time)) {
                    tvTheTime.setText(bean.data.live_time);
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(getThisActivity(), msg);
            }
        });
    }

    @OnClick(R.id.btn_live_introduce)
    public void onIntroduce(View v){
        ClassUtil.startActivitySlideInRight(getThisActivity(),LiveIntroduceActivity.class);
    }

    /**
     *  点击开播时间
     */
    @OnClick(R.id.tv_set_live_time)
    public void onClickSetTime(View v){
        // 0X3E9 is the request code that onActivityResult checks, so both places must use the same
        // value.
        ClassUtil.startActivityForResultSlideInRight(getThisActivity(), EditLiveTimeActivity.class, 0X3E9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request with non-null data updates the time. A
        // cancelled result leaves the shown time unchanged.
        if(requestCode == 0X3E9 && resultCode == RESULT_OK){
            if(data != null){
                String liveTime = data.getStringExtra("LiveTime");
                tvTheTime.setText(liveTime);
            }
        }
    }
}
