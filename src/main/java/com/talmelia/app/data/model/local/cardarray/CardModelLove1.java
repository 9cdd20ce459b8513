/*
 * Lays out a three-card spread from layout first_san, binding first_icon and first_text views to
 * slots 0 to 2; CardModelCareer1 and CardModelMoney1 to 3 reuse it unchanged.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 恋爱1.金钱1
 */
public class CardModelLove1 extends BaseCardModel {

    /**
     * Skips base setup: no layout is inflated, view stays null and viewCount stays 0.
     */
    public CardModelLove1() {
    }

    public CardModelLove1(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        currentImageViews[0] = view.findViewById(R.id.first_icon_1);
        currentImageViews[1] = view.findViewById(R.id.first_icon_2);
        currentImageViews[2] = view.findViewById(R.id.first_icon_3);

        currentTextViews[0] = view.findViewById(R.id.first_text_1);
        currentTextViews[1] = view.findViewById(R.id.first_text_2);
        currentTextViews[2] = view.findViewById(R.id.first_text_3);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.first_san;
    }


}
