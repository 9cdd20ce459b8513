/*
 * Lays out the same four-card v_shi4shi5_four_card spread as CardModelCareer4, with identical slot
 * bindings.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 事业5
 */
public class CardModelCareer5 extends BaseCardModel {

    public CardModelCareer5(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // Binding order fixes slot indices 0 to 3; the base then moves slot i to position
        // valueAt(i) minus 1 from the map for this cardId.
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
        // Because this layout is shared, a change to it affects CardModelCareer4 too.
        return R.layout.v_shi4shi5_four_card;
    }
}
