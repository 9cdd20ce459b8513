package com.talmelia.app.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterDialog;
import com.talmelia.app.data.model.asset.TarotCatCardBean;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.ui.model.FgCardItemModel;

/**
 * Cancelable dialog that shows one tarot card: its text fields come from the item's
 * TarotCatCardBean and its image from the item's cardUrl.
 */
public class TarotCardDialog extends BasePresenterDialog {
    @BindView(R.id.tv_set_rome_num)
    TextView tvSetRomeNum;

    @BindView(R.id.tv_set_name)
    TextView tvSetName;

    @BindView(R.id.iv_set_card)
    ImageView ivSetCard;

    @BindView(R.id.tv_set_en_name)
    TextView tvSetEnName;

    @BindView(R.id.tv_set_key_words)
    TextView tvSetKeyWords;

    @BindView(R.id.tv_set_desc)
    TextView tvSetDesc;

    @BindView(R.id.tv_set_plus)
    TextView tvSetPlus;

    @BindView(R.id.tv_set_minus)
    TextView tvSetMinus;

    private FgCardItemModel itemModel;

    public TarotCardDialog(@NonNull Context context, FgCardItemModel itemModel) {
        super(context);
        // Must be stored before initView, because initView reads itemModel.cardUrl; itemModel and
        // its cardBean must be non-null.
        this.itemModel = itemModel;
        this.initView(itemModel.cardBean);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tarot_card;
    }

    @Override
    protected boolean getCancelable() {
        return true;
    }


    /**
     * Fills every bound view from catCardBean, except the image, which is loaded by ImageHelper
     * from itemModel.cardUrl.
     */
    protected void initView(TarotCatCardBean catCardBean) {

        tvSetRomeNum.setText(catCardBean.rome_number);
        tvSetName.setText(catCardBean.name);

        // Relies on itemModel being set, so calling this before the constructor assigns it would
        // throw.
        ImageHelper.showImage(ivSetCard,itemModel.cardUrl);

        tvSetEnName.setText(catCardBean.english_name);

        tvSetKeyWords.setText(catCardBean.keywords);

        tvSetDesc.setText(catCardBean.description);

        // front is shown in the plus view and back in the minus view.
        tvSetPlus.setText(catCardBean.front);

        tvSetMinus.setText(catCardBean.back);

    }

}
