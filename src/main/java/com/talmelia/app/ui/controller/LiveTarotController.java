/*
 * Shows a tarot card spread in an overlay. showTarotModel rebuilds the card views into a container
 * and makes the bound root visible, and the close icon hides it again. setActivityInfo must be
 * called before showTarotModel, which needs the activity to build the views.
 */
package com.talmelia.app.ui.controller;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talmelia.app.R;
import com.talmelia.app.data.model.local.TarotCardModel;
import com.talmelia.app.ui.helper.CardViewHelper;

public class LiveTarotController {


    @BindView(R.id.fl_card_container)
    FrameLayout flTarotContainer;

    /**
     * The root view the controller was bound to; its visibility is the overlay's shown state.
     */
    private View view;
    private Activity mActivity;
    private Unbinder unbinder;

    private CardViewHelper cardViewHelper;

    @OnClick(R.id.iv_card_close)
    public void onClickWrapper(View cWrapper) {
        view.setVisibility(View.GONE);
    }

    public void showTarotModel(TarotCardModel tarotCardModel, boolean isReinforce) {
        // A new helper is built on every call. The container's old children are removed before the
        // new view group is added, so only the latest spread is shown.
        cardViewHelper = new CardViewHelper(getThisActivity(), tarotCardModel.card_code);
        cardViewHelper.initCardList(tarotCardModel.card_list);
        flTarotContainer.removeAllViews();
        flTarotContainer.addView(cardViewHelper.mViewGroup);
        view.setVisibility(View.VISIBLE);
        if (isReinforce) {
            flTarotContainer.setBackgroundResource(R.drawable.bg_video_live_tarot_card);
        } else {
            flTarotContainer.setBackgroundResource(R.drawable.bg_default_live_tarot_card);
        }
    }

    public void setActivityInfo(Activity activity) {
        mActivity = activity;
    }

    private Activity getThisActivity() {
        return mActivity;
    }

    public LiveTarotController(View view) {
        unbinder = ButterKnife.bind(this, view);
        this.view = view;
    }

    public void unbind() {
        unbinder.unbind();
    }
}
