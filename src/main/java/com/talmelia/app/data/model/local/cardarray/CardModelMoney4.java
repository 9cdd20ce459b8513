/*
 * Lays out a five-card spread from layout v_money4_five_card, binding money4 icons and texts to
 * slots 0 to 4.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 金钱4
 */
public class CardModelMoney4 extends BaseCardModel {

    /**
     * Skips base setup, so no layout is inflated, view stays null and initCardList loops zero
     * times.
     */
    public CardModelMoney4() {
    }

    public CardModelMoney4(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // Slot indices follow binding order; the map for this cardId must give each a distinct
        // position from 1 to 5.
        currentImageViews[0] = view.findViewById(R.id.money4_icon_1);
        currentImageViews[1] = view.findViewById(R.id.money4_icon_2);
        currentImageViews[2] = view.findViewById(R.id.money4_icon_3);
        currentImageViews[3] = view.findViewById(R.id.money4_icon_4);
        currentImageViews[4] = view.findViewById(R.id.money4_icon_5);

        currentTextViews[0] = view.findViewById(R.id.money4_text_1);
        currentTextViews[1] = view.findViewById(R.id.money4_text_2);
        currentTextViews[2] = view.findViewById(R.id.money4_text_3);
        currentTextViews[3] = view.findViewById(R.id.money4_text_4);
        currentTextViews[4] = view.findViewById(R.id.money4_text_5);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.v_money4_five_card;
    }
}
