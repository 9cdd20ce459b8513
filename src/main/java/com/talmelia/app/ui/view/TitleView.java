/*
 * Wraps a shared title-bar layout by finding back, title, right-text and left/right icon views by
 * id, in an Activity or in a Fragment's root view. Every view is optional: each setter checks for
 * null, so a layout without some of these ids still works. Back and title clicks go to one
 * listener, which acts only on the back view by calling the activity's onBackPressed. Showing a
 * left icon through getIvLeft or setIvLeft hides the back view.
 */
package com.talmelia.app.ui.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.valrato.toollib.android.util.Log;

public class TitleView implements View.OnClickListener {
    private Activity mActivity;
    private TextView mTitle;
    private View mBack;
    private TextView mRight;
    private ImageView mIvLeft;
    private ImageView mIvRight;

    public TitleView(final Activity activity) {
        // A null activity leaves every field null, so the getters return null and the setters do
        // nothing (setTitle only logs).
        if (activity == null)
            return;
        mActivity = activity;
        mBack = activity.findViewById(R.id.iv_back);
        mTitle = activity.findViewById(R.id.tv_title);
        mRight = activity.findViewById(R.id.tv_right);
        mIvLeft = activity.findViewById(R.id.iv_left);
        mIvRight = activity.findViewById(R.id.iv_right);
        initView();

    }

    public TitleView(final Fragment fragment, final View parent) {
        if (parent == null)
            return;
        // getActivity can return null for a detached fragment, and then back clicks are ignored.
        mActivity = fragment.getActivity();
        mBack = parent.findViewById(R.id.iv_back);
        mTitle = parent.findViewById(R.id.tv_title);
        mRight = parent.findViewById(R.id.tv_right);
        mIvLeft = parent.findViewById(R.id.iv_left);
        mIvRight = parent.findViewById(R.id.iv_right);
        initView();
    }

    private void initView() {
        if (mBack != null)
            mBack.setOnClickListener(this);
        if (mTitle != null)
            mTitle.setOnClickListener(this);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getRightText() {
        return mRight;
    }

    public View getBack() {
        return mBack;
    }

    /**
     * This getter has side effects: reading the left icon also shows it and hides the back view.
     */
    public ImageView getIvLeft() {
        if (mIvLeft != null)
            mIvLeft.setVisibility(View.VISIBLE);
        if (mBack != null) {
            mBack.setVisibility(View.GONE);
        }
        return mIvLeft;
    }

    public ImageView getIvRight() {
        if (mIvRight != null)
            mIvRight.setVisibility(View.VISIBLE);
        return mIvRight;
    }

    /**
     * The back view is hidden even when resId is 0 or no left icon exists, so setIvLeft(0) only
     * removes back.
     */
    public void setIvLeft(int resId) {
        if (resId != 0 && mIvLeft != null) {

            mIvLeft.setVisibility(View.VISIBLE);
            mIvLeft.setImageResource(resId);

        }
        if (mBack != null) {
            mBack.setVisibility(View.GONE);
        }

    }

    public void setIvRight(int resId) {
        // A resId of 0 is ignored, so this call cannot hide an icon that is already shown.
        if (resId != 0 && mIvRight != null) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(resId);
        }
    }

    public void setRightText(String name) {
        if (mRight != null) {
            mRight.setText(name);
            mRight.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String name) {
        if (mTitle != null)
            mTitle.setText(name);
        else
            Log.E("setTitle mTitle == null");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the instrumentation agent before the app handles it.
        VdsAgent.onClick(this, v);
        // Only the back view has an action; title clicks fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
                break;
            default:
                break;
        }
    }
}
