/*
 * Lays out a five-card spread from layout five_shi_2, binding the five_two icon and text views to
 * slots 0 to 4 for the base reorder.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.R;

/**
 * 事业3
 */
public class CardModelCareer3 extends BaseCardModel {

    public CardModelCareer3(Context context, int cardId) {
        super(context, cardId);
    }

    @Override
    protected void initView() {
        // Each index i is later moved to map position valueAt(i) minus 1, so these five
        // assignments must cover every ImageView in five_shi_2.
        currentImageViews[0] = view.findViewById(R.id.five_two_icon_1);
        currentImageViews[1] = view.findViewById(R.id.five_two_icon_2);
        currentImageViews[2] = view.findViewById(R.id.five_two_icon_3);
        currentImageViews[3] = view.findViewById(R.id.five_two_icon_4);
        currentImageViews[4] = view.findViewById(R.id.five_two_icon_5);

        // Texts were already blanked by the base before initView runs.
        currentTextViews[0] = view.findViewById(R.id.five_two_text_1);
        currentTextViews[1] = view.findViewById(R.id.five_two_text_2);
        currentTextViews[2] = view.findViewById(R.id.five_two_text_3);
        currentTextViews[3] = view.findViewById(R.id.five_two_text_4);
        currentTextViews[4] = view.findViewById(R.id.five_two_text_5);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.five_shi_2;
    }
}
