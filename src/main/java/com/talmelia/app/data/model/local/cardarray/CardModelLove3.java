/*
 * Lays out a five-card spread from layout five_love_2, binding five_love icons and texts to slots
 * 0 to 4.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 恋爱3
 */
public class CardModelLove3 extends BaseCardModel {

    public CardModelLove3(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // Slot i ends at map position valueAt(i) minus 1; e.g. a value of 5 at index 0 places this
        // first icon last in cardArrayList.
        currentImageViews[0] = view.findViewById(R.id.five_love_icon_1);
        currentImageViews[1] = view.findViewById(R.id.five_love_icon_2);
        currentImageViews[2] = view.findViewById(R.id.five_love_icon_3);
        currentImageViews[3] = view.findViewById(R.id.five_love_icon_4);
        currentImageViews[4] = view.findViewById(R.id.five_love_icon_5);

        currentTextViews[0] = view.findViewById(R.id.five_love_text_1);
        currentTextViews[1] = view.findViewById(R.id.five_love_text_2);
        currentTextViews[2] = view.findViewById(R.id.five_love_text_3);
        currentTextViews[3] = view.findViewById(R.id.five_love_text_4);
        currentTextViews[4] = view.findViewById(R.id.five_love_text_5);

    }

    @Override
    protected int getLayoutResId() {
        // viewCount comes from this layout, so it must hold only these five ImageViews.
        return R.layout.five_love_2;
    }
}
