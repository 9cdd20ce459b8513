/*
 * Lays out a seven-card spread from layout v_love5_seven_card, binding love5 icons and texts to
 * slots 0 to 6.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 恋爱5
 */
public class CardModelLove5 extends BaseCardModel {

    public CardModelLove5(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // Fills all seven slots, the full MAX_PAI_COUNT capacity of currentImageViews; a layout
        // with an eighth ImageView would push viewCount past the array and fail during reordering.
        currentImageViews[0] = view.findViewById(R.id.love5_icon_1);
        currentImageViews[1] = view.findViewById(R.id.love5_icon_2);
        currentImageViews[2] = view.findViewById(R.id.love5_icon_3);
        currentImageViews[3] = view.findViewById(R.id.love5_icon_4);
        currentImageViews[4] = view.findViewById(R.id.love5_icon_5);
        currentImageViews[5] = view.findViewById(R.id.love5_icon_6);
        currentImageViews[6] = view.findViewById(R.id.love5_icon_7);

        // Text slots mirror the icon indices; their contents were already blanked by the base.
        currentTextViews[0] = view.findViewById(R.id.love5_text_1);
        currentTextViews[1] = view.findViewById(R.id.love5_text_2);
        currentTextViews[2] = view.findViewById(R.id.love5_text_3);
        currentTextViews[3] = view.findViewById(R.id.love5_text_4);
        currentTextViews[4] = view.findViewById(R.id.love5_text_5);
        currentTextViews[5] = view.findViewById(R.id.love5_text_6);
        currentTextViews[6] = view.findViewById(R.id.love5_text_7);

    }

    @Override
    protected int getLayoutResId() {
        // initCardList needs at least seven card models for this layout.
        return R.layout.v_love5_seven_card;
    }
}
