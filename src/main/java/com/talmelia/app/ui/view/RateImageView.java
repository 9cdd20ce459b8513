/*
 * Image view that stretches its drawable to fit (FIT_XY) and forces its height to a fixed multiple
 * of its width. The ratio comes from a constructor argument or from XML attributes; otherwise it
 * falls back to 5/3.
 */
package com.talmelia.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talmelia.app.R;

public class RateImageView extends AppCompatImageView {

    /**
     * The Context-only constructor keeps this default, and the other two constructors overwrite
     * it.
     */
    private float heightDivideWidth = 5f / 3;

    public RateImageView(Context context) {
        super(context, null);
        setScaleType(ScaleType.FIT_XY);
    }

    public RateImageView(Context context, float heightDivideWidth) {
        super(context, null);
        this.heightDivideWidth = heightDivideWidth;
        setScaleType(ScaleType.FIT_XY);
    }

    public RateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RateImageView);
        // index 0: explicit height / width ratio
        heightDivideWidth = typedArray.getFloat(0, 0);
        // A zero or missing ratio attribute falls back to h / w. Those default to 5 and 3, giving
        // 5/3 again.
        if (heightDivideWidth == 0) {
            // otherwise derive the ratio from width (index 2) and height (index 1)
            float w = typedArray.getFloat(2, 3f);
            float h = typedArray.getFloat(1, 5f);
            heightDivideWidth = h / w;
        }
        typedArray.recycle();
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the width normally; the parent's height spec only feeds this first pass.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidthSize = width;
        // The cast truncates the result. For example, width 300 with ratio 5/3 gives height 500,
        // and width 100 gives 166.
        int childHeightSize = (int) (childWidthSize * heightDivideWidth);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
