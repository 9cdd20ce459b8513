/*
 * Lays out a four-card spread from layout v_love4_four_card, binding love4 icons and texts to
 * slots 0 to 3.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 恋爱4
 */
public class CardModelLove4 extends BaseCardModel {

    public CardModelLove4(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // These four slots feed the base reorder; initCardList then needs at least four card
        // models.
        currentImageViews[0] = view.findViewById(R.id.love4_icon_1);
        currentImageViews[1] = view.findViewById(R.id.love4_icon_2);
        currentImageViews[2] = view.findViewById(R.id.love4_icon_3);
        currentImageViews[3] = view.findViewById(R.id.love4_icon_4);

        currentTextViews[0] = view.findViewById(R.id.love4_text_1);
        currentTextViews[1] = view.findViewById(R.id.love4_text_2);
        currentTextViews[2] = view.findViewById(R.id.love4_text_3);
        currentTextViews[3] = view.findViewById(R.id.love4_text_4);
    }

    @Override
    protected int getLayoutResId() {
        // Any extra ImageView in this layout would raise viewCount past the four slots filled
        // above.
        return R.layout.v_love4_four_card;
    }

}
