/*
 * Builds a card-spread view from a subclass layout and orders its card image slots by a position
 * map looked up from the card ID as a string. The two-argument constructor inflates the layout,
 * collects its ImageViews and TextViews, blanks the texts, has initView fill currentImageViews,
 * then reorders them into cardArrayList, which initCardList reads to load images. The no-arg
 * constructor does none of this and leaves view null and viewCount 0.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.ResManager;
import com.valrato.netlib.business.bean.model.CardListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseCardModel {
    public ViewGroup view;
    protected SparseArray<Integer> mapArray;
    protected Context context;
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Capacity of both slot arrays; a layout with more than 7 ImageViews overflows
     * currentImageViews during reordering.
     */
    protected int MAX_PAI_COUNT = 7;
    protected TextView[] currentTextViews = new TextView[MAX_PAI_COUNT];
    protected ImageView[] currentImageViews = new ImageView[MAX_PAI_COUNT];
    public List<ImageView> cardArrayList = new ArrayList<>();
    public int viewCount;

    public BaseCardModel() {
    }

    public BaseCardModel(Context context, int cardID) {
        this.context = context;
        mapArray = ResManager.getInstance(getThisActivity()).getArrayByCardCode(cardID + "");
        view = (ViewGroup) View.inflate(context, getLayoutResId(), null);

        findAllTypeView(view);
        // Counts every ImageView in the whole layout, not only card slots, so initView must fill
        // indices 0 to viewCount-1.
        viewCount = imageViewList.size();
        clearText();
        initView();
        // 按映射表的位置（从 1 开始）重新排列牌位
        ImageView[] cardArray = new ImageView[viewCount];
        for (int i = 0; i < viewCount; i++) {
            // Map values are 1-based target positions read in SparseArray key order; e.g. values
            // 2,3,1 send slots 0,1,2 to positions 1,2,0. Values must be distinct and within
            // 1..viewCount.
            cardArray[mapArray.valueAt(i) - 1] = currentImageViews[i];
        }
        cardArrayList.addAll(Arrays.asList(cardArray));
    }

    /**
     * Depth-first in child order, so list order follows layout order; an ImageView or TextView
     * ends the walk at that node.
     */
    private void findAllTypeView(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            imageViewList.add((ImageView) view);
            return;
        }
        if (view instanceof TextView) {
            textViewList.add((TextView) view);
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                findAllTypeView(child);
            }
        }
    }

    protected <T extends ImageView> T findImage(int resId) {
        return view.findViewById(resId);
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 获取布局id
     */
    protected abstract int getLayoutResId();

    protected Context getThisActivity() {
        return context;
    }

    //初始化牌列表，palaceRandom 为 0 正常显示，否则旋转显示
    public void initCardList(List<CardListModel> cardListModels) {
        // cardListModels must hold at least viewCount entries; entry i goes to the view at mapped
        // position i.
        for (int i = 0; i < viewCount; i++) {
            ImageView imageView = cardArrayList.get(i);
            boolean isNormal = cardListModels.get(i).palaceRandom == 0;
            if (isNormal) {
                ImageHelper.showImage(imageView, cardListModels.get(i).imgUrlStr);
            } else {
                ImageHelper.showRotateImg(imageView, cardListModels.get(i).imgUrlStr);
            }
        }
    }

    public void clearText() {
        for (TextView textView : textViewList) {
            textView.setText("");
        }
    }
}
