package com.talmelia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.data.tarot.DataUtils;
import com.talmelia.app.ui.adapter.itemdecoration.CardItemDecoration;
import com.talmelia.app.ui.dialog.TarotCardDialog;
import com.talmelia.app.ui.model.FgCardItemModel;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡牌
 */
public class CardFragment extends BasePresenterFragment {


    @BindView(R.id.rv_card)
    RecyclerView recyclerView;
    private List<FgCardItemModel> fgCardItemModels;


    @Override
    protected int getLayoutResId() {
        return R.layout.fg_main_card;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView.setTitle(getString(R.string.tarot_card));
        initData();
        initView();
        mTitleView.getIvLeft().setVisibility(View.GONE);

        mTitleView.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    private void initData() {
        fgCardItemModels = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            FgCardItemModel item = new FgCardItemModel();
            if (i == 0) {//大阿卡纳
                item.title = getString(R.string.big_tarot_card);
                item.setItemType(0);
            } else if (i > 0 && i <= 22) {//大阿卡纳22张其中包含1个头部
                item.cardUrl = getString(R.string.tarot_cat_card_list, i - 1);
                item.cardIcon = ResourceUtil.getDrawableId(getThisActivity(), "tarot_cat_card_" + (i - 1));
                item.setItemType(2);
                item.cardBean = DataUtils.getInstance(getThisActivity()).getTarotCatCardsInfo(i - 1);
            } else if (i == 23) {//小阿卡纳
                item.title = getString(R.string.small_tarot_card);
                item.setItemType(1);
            } else {//小阿卡纳
                item.setItemType(2);
                item.cardIcon = ResourceUtil.getDrawableId(getThisActivity(), "tarot_cat_card_" + (i - 2));
                item.cardUrl = getString(R.string.tarot_cat_card_list, i - 2);
                item.cardBean = DataUtils.getInstance(getThisActivity()).getTarotCatCardsInfo(i - 2);
            }
            fgCardItemModels.add(item);
        }
    }

    private void initView() {
        recyclerView.addItemDecoration(new CardItemDecoration(fgCardItemModels, 16, getResources().getDisplayMetrics().density));//第一个参数是这个recyclerview对应的数据，第二个参数是recyclerview中item之间的间距（dp）
        GridLayoutManager layoutManager = new GridLayoutManager(getThisActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 第0项和第23项是标题，占满一行
                if (position != 0 && position != 23) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        FgCardAdapter mAdapter = new FgCardAdapter(fgCardItemModels);
        recyclerView.setAdapter(mAdapter);
    }

    private abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        protected FgCardItemModel itemModel;
        private View view;

        public BaseHolder(View itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        public void setModel(FgCardItemModel itemModel, int position) {
            this.itemModel = itemModel;
            this.position = position;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Log.D("onClick position= " + position);
            if (itemModel != null && itemModel.getItemType() == 2) {
                TarotCardDialog dialog = new TarotCardDialog(getThisActivity(), itemModel);
                dialog.show();
                VdsAgent.showDialog(dialog);
            }
        }
    }

    private class FgCardAdapter extends RecyclerView.Adapter<BaseHolder> {

        private List<FgCardItemModel> itemModels;

        /**
         * 传入list
         *
         * @param models
         */
        public FgCardAdapter(List<FgCardItemModel> models) {
            this.itemModels = models;
        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseHolder holder = null;
            View view = null;
            switch (viewType) {
                case 0://头部标题
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_head, parent, false);
                    holder = new HeaderHolder(view);
                    break;
                case 1://标题
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_title, parent, false);
                    holder = new TitleHolder(view);
                    break;
                case 2://数据item
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
                    holder = new CardHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            holder.setModel(itemModels.get(position), position);
        }

        @Override
        public int getItemCount() {
            return itemModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            return itemModels.get(position).getItemType();
        }
    }

    class CardHolder extends BaseHolder {


        @BindView(R.id.tv_tarot_name)
        public TextView tvName;
        @BindView(R.id.tv_rome_number)
        public TextView tvRomeNum;
        @BindView(R.id.iv_tarot_cat_icon)
        public ImageView ivTarotIcon;
        @BindView(R.id.tv_english_name)
        public TextView tvEnName;

        public CardHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void setModel(FgCardItemModel itemModel, int position) {
            super.setModel(itemModel, position);
            tvRomeNum.setText(itemModel.cardBean.rome_number);
            ivTarotIcon.setImageResource(itemModel.cardIcon);
            tvEnName.setText(itemModel.cardBean.english_name);
            tvName.setText(itemModel.cardBean.name);


        }


    }

    private class TitleHolder extends BaseHolder {

        private TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_card_list_title1);
        }

        @Override
        public void setModel(FgCardItemModel itemModel, int position) {
            tvTitle.setText(itemModel.title);

        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
        }
    }

    private class HeaderHolder extends TitleHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
