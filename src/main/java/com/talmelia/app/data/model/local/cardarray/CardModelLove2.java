/*
 * Lays out a six-card spread from layout first_six, binding six_icon and six_text views to slots 0
 * to 5.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 恋爱2
 */
public class CardModelLove2 extends BaseCardModel {

    public CardModelLove2(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // Six of the seven MAX_PAI_COUNT slots are used; the map for this cardId must hold values
        // 1 to 6 so every reordered position is filled.
        currentImageViews[0] = view.findViewById(R.id.six_icon_1);
        currentImageViews[1] = view.findViewById(R.id.six_icon_2);
        currentImageViews[2] = view.findViewById(R.id.six_icon_3);
        currentImageViews[3] = view.findViewById(R.id.six_icon_4);
        currentImageViews[4] = view.findViewById(R.id.six_icon_5);
        currentImageViews[5] = view.findViewById(R.id.six_icon_6);

        currentTextViews[0] = view.findViewById(R.id.six_text_1);
        currentTextViews[1] = view.findViewById(R.id.six_text_2);
        currentTextViews[2] = view.findViewById(R.id.six_text_3);
        currentTextViews[3] = view.findViewById(R.id.six_text_4);
        currentTextViews[4] = view.findViewById(R.id.six_text_5);
        currentTextViews[5] = view.findViewById(R.id.six_text_6);
    }

    @Override
    protected int getLayoutResId() {
        // Every ImageView in first_six counts toward viewCount, so it must have exactly these six.
        return R.layout.first_six;
    }
}
