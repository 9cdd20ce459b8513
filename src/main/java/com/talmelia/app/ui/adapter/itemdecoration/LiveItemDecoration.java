/*
 * Spaces live-room items: every item gets a bottom gap, and items at even adapter positions also
 * get a right gap, both sized from width times ratio.
 */
package com.talmelia.app.ui.adapter.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 直播间item间隔
 */

public class LiveItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public LiveItemDecoration(int width, float ratio) {
        this.space = (int) (width * ratio);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // Positions 0, 2 and 4 get the right gap. A detached view reports -1, and -1 % 2 is -1, so
        // it gets no right gap.
        if (position % 2 == 0) {
            outRect.right = space;
        }

        outRect.bottom = space;
    }
}
