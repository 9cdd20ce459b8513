/*
 * Runs a once-a-day single-card draw. A card index from 0 to 21 and an upright-or-reversed flag
 * are picked at random, unless a draw dated today is stored through SpUtils under LAST_DAILY_FATE.
 * The first tap on the grid flips that cell to the card image, and a dialog then shows the card's
 * name and its upright or reversed meaning. Showing the dialog stamps today's date and saves the
 * draw, so the same card and position come back for the rest of the day.
 */
package com.talmelia.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenter;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.data.model.asset.DailyCardMean;
import com.talmelia.app.data.model.local.DailyRandomObject;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.ui.adapter.DailyFateAdapter;
import com.valrato.toollib.android.helper.ObjectConverter;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.SpUtils;
import com.valrato.toollib.android.util.TimeUtil;

public class DailyFateActivity extends BasePresenterActivity {
    private DailyFateAdapter fateAdapter = null;
    private GridView gvDailyFate;
    private Dialog dialog = null;
    /**
     * Holds today's draw: the card index, the orientation, the tapped position and the date it was
     * saved.
     */
    private DailyRandomObject randomObject = null;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the screen works from stored data and local card data only.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_daily_fate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        this.mTitleView.setTitle(getString(R.string.app_name));
        this.gvDailyFate = (GridView) findViewById(R.id.gv_daily_fate);
        // The null check below covers the case where no usable saved draw comes back.
        this.randomObject = DailyRandomObject.fromJson((String) SpUtils.getSpValue(this, "LAST_DAILY_FATE", ""));
        if (this.randomObject == null) {
            Log.tD("randomObject", "null");
        } else {
            Log.tD("randomObject", "randomObject= " + ObjectConverter.toJson(this.randomObject));
        }
        String nowDate = TimeUtil.getDate();
        // Draw a new card unless one was already saved for today
        if (this.randomObject == null || !TextUtils.equals(nowDate, this.randomObject.dayDate)) {
            this.randomObject = new DailyRandomObject();
            // Math.random() is in [0, 1), so the product is in [0, 22) and the cast gives 0 to 21;
            // for example, 0.5 gives 11. zhengWei later selects front_des or back_des.
            this.randomObject.randomCardNum = (int) (Math.random() * 22.0d);
            this.randomObject.zhengWei = Math.random() > 0.5d;
        }
        // Loads the drawn card's image early so it is ready when a cell flips.
        preloadImg(this.randomObject.randomCardNum);
        this.fateAdapter = new DailyFateAdapter(this, this.randomObject);
        this.gvDailyFate.setAdapter(this.fateAdapter);
        this.fateAdapter.setClickEvent(new DailyFateAdapter.ClickEvent() {
            @Override
            public void onClick(ImageView imageView, int position) {
                int todayPosition = DailyFateActivity.this.randomObject.todayPosition;
                // The first tap, while todayPosition is -1, records the tapped cell and plays the
                // flip. Later taps on that same cell reopen the dialog, and taps on any other cell
                // are ignored.
                if (todayPosition == -1 || todayPosition == position) {
                    DailyFateActivity.this.randomObject.todayPosition = position;
                    if (todayPosition == -1) {
                        DailyFateActivity.this.playAnimate(imageView);
                    } else {
                        DailyFateActivity.this.popDialog();
                    }
                }
            }
        });
    }

    private void playAnimate(ImageView iv) {
        ImageHelper.showImageWithLoadingError(iv, getResources().getString(R.string.tarot_cat_card_list, Integer.valueOf(this.randomObject.randomCardNum)));
        // Turns the cell from 90 to 180 degrees about its vertical axis over 500 ms, and the
        // result dialog opens only once the turn ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotationY", 90.0f, 180.0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                DailyFateActivity.this.popDialog();
            }
        });
        animator.setDuration(500L);
        animator.start();
    }

    private void popDialog() {
        showResultDialog();
    }

    private void showResultDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.show_daily_view, null, false);
        ImageView ivRecord = (ImageView) view.findViewById(R.id.show_result_icon);
        TextView tvIncardName = (TextView) view.findViewById(R.id.show_result_title);
        TextView tvWeizhi = (TextView) view.findViewById(R.id.show_result_wei);
        TextView tvIncardIntroduce = (TextView) view.findViewById(R.id.show_result_desc);
        View btnCancle = view.findViewById(R.id.show_dia_cancle);
        // The meaning is looked up by the same index used for the card image, so text and picture
        // stay paired.
        DailyCardMean dailyCardMean = DataUtils.getInstance(this).getDailyTarotCardMeans(this.randomObject.randomCardNum);
        ImageHelper.showImageWithLoadingError(ivRecord, getResources().getString(R.string.tarot_cat_card_list, Integer.valueOf(this.randomObject.randomCardNum)));
        tvIncardName.setText(dailyCardMean.name);
        if (this.randomObject.zhengWei) {
            tvWeizhi.setText(getResources().getString(R.string.wei_name_zheng));
            tvIncardIntroduce.setText(dailyCardMean.front_des);
        } else {
            tvWeizhi.setText(getResources().getString(R.string.wei_name_fan));
            tvIncardIntroduce.setText(dailyCardMean.back_des);
        }
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dialog is assigned just below, before show(), so it is set by the time this
                // button can be tapped.
                DailyFateActivity.this.dialog.dismiss();
            }
        });
        this.dialog = new AlertDialog.Builder(this).setView(view).create();
        this.dialog.show();
        VdsAgent.showDialog(this.dialog);
        // The draw is saved only when the dialog appears. If the screen is left before that, the
        // draw is not stored, and a new one is made on the next visit unless one was already saved
        // today.
        this.randomObject.dayDate = TimeUtil.getDate();
        SpUtils.putSpValue(this, "LAST_DAILY_FATE", this.randomObject);
    }

    private void preloadImg(int index) {
        // Preloads the card image at this index, passing no callback.
        ImageHelper.preloadImg(this, getResources().getString(R.string.tarot_cat_card_list, Integer.valueOf(index)), null);
    }
}
