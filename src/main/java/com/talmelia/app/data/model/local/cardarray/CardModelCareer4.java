/*
 * Lays out a four-card spread from layout v_shi4shi5_four_card, binding shi4shi5 icons and texts
 * to slots 0 to 3.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 事业4
 */
public class CardModelCareer4 extends BaseCardModel {

    public CardModelCareer4(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // Shares layout and IDs with CardModelCareer5; the two classes differ only in the cardId
        // whose map orders these four slots.
        currentImageViews[0] = view.findViewById(R.id.shi4shi5_icon_1);
        currentImageViews[1] = view.findViewById(R.id.shi4shi5_icon_2);
        currentImageViews[2] = view.findViewById(R.id.shi4shi5_icon_3);
        currentImageViews[3] = view.findViewById(R.id.shi4shi5_icon_4);

        currentTextViews[0] = view.findViewById(R.id.shi4shi5_text_1);
        currentTextViews[1] = view.findViewById(R.id.shi4shi5_text_2);
        currentTextViews[2] = view.findViewById(R.id.shi4shi5_text_3);
        currentTextViews[3] = view.findViewById(R.id.shi4shi5_text_4);
    }

    @Override
    protected int getLayoutResId() {
        // viewCount is taken from this layout, so it must contain exactly the four ImageViews
        // bound above.
        return R.layout.v_shi4shi5_four_card;
    }

}
