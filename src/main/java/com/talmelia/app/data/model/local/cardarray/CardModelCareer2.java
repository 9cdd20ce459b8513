/*
 * Lays out a five-card spread from layout five_shi_1, binding its five_icon and five_text views to
 * slots 0 to 4 for the base class to reorder.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 事业2
 */
public class CardModelCareer2 extends BaseCardModel {

    public CardModelCareer2(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // Slot index here is the index the base map reads with valueAt; the layout must hold no
        // ImageViews beyond these five, since viewCount counts them all.
        currentImageViews[0] = view.findViewById(R.id.five_icon_1);
        currentImageViews[1] = view.findViewById(R.id.five_icon_2);
        currentImageViews[2] = view.findViewById(R.id.five_icon_3);
        currentImageViews[3] = view.findViewById(R.id.five_icon_4);
        currentImageViews[4] = view.findViewById(R.id.five_icon_5);

        currentTextViews[0] = view.findViewById(R.id.five_text_1);
        currentTextViews[1] = view.findViewById(R.id.five_text_2);
        currentTextViews[2] = view.findViewById(R.id.five_text_3);
        currentTextViews[3] = view.findViewById(R.id.five_text_4);
        currentTextViews[4] = view.findViewById(R.id.five_text_5);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.five_shi_1;
    }
}
