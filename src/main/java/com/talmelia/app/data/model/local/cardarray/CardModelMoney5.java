/*
 * Lays out a seven-card spread from layout v_money5_seven_card, binding money5 icons and texts to
 * slots 0 to 6.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 金钱5
 */
public class CardModelMoney5 extends BaseCardModel {

    /**
     * Leaves view null and viewCount 0 because the base constructor's inflate and reorder never
     * run.
     */
    public CardModelMoney5() {
    }

    public CardModelMoney5(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // All seven MAX_PAI_COUNT slots are used, so this layout can hold no further ImageView
        // without overflowing currentImageViews in the base reorder.
        currentImageViews[0] = view.findViewById(R.id.money5_icon_1);
        currentImageViews[1] = view.findViewById(R.id.money5_icon_2);
        currentImageViews[2] = view.findViewById(R.id.money5_icon_3);
        currentImageViews[3] = view.findViewById(R.id.money5_icon_4);
        currentImageViews[4] = view.findViewById(R.id.money5_icon_5);
        currentImageViews[5] = view.findViewById(R.id.money5_icon_6);
        currentImageViews[6] = view.findViewById(R.id.money5_icon_7);

        currentTextViews[0] = view.findViewById(R.id.money5_text_1);
        currentTextViews[1] = view.findViewById(R.id.money5_text_2);
        currentTextViews[2] = view.findViewById(R.id.money5_text_3);
        currentTextViews[3] = view.findViewById(R.id.money5_text_4);
        currentTextViews[4] = view.findViewById(R.id.money5_text_5);
        currentTextViews[5] = view.findViewById(R.id.money5_text_6);
        currentTextViews[6] = view.findViewById(R.id.money5_text_7);
    }

    @Override
    protected int getLayoutResId() {
        // initCardList reads seven card models for this layout.
        return R.layout.v_money5_seven_card;
    }
}
