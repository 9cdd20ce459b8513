/*
 * Adds a fixed right-hand gap after each item in a RecyclerView; the gap is a fraction of a given
 * width and is worked out once in the constructor.
 */
package com.talmelia.app.ui.adapter.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talmelia.app.ui.model.FgCardItemModel;

import java.util.List;

/**
 * 设置间隔
 */

public class CardItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    private List<FgCardItemModel> itemEntities;

    public CardItemDecoration(List<FgCardItemModel> itemEntities, int width, float ratio) {
        this.itemEntities = itemEntities;
        // The cast truncates toward zero: width 1080 and ratio 0.02 give 21.6, so the gap is 21
        // px.
        this.space = (int) (width * ratio);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }

}
