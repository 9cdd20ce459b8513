/*
 * Shows three selectable entries in a one-row, three-column grid. Each entry is built from the
 * same index of an icon array and two string arrays. Tapping an entry returns its position to the
 * calling screen with result code 1002 and closes this screen.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.manager.ResManager;
import com.talmelia.app.ui.model.CardArrayModel;

import java.util.ArrayList;
import java.util.List;

public class CardArrayActivity extends BasePresenterActivity {
    private CardArrayAdapter cardArrayAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_array;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        this.mTitleView.setTitle(getString(R.string.input_card_array));
    }

    private void initView() {
        List<CardArrayModel> dataList = new ArrayList<>();
        // The count is fixed at three, so getChooseCardArray() and both string arrays must each
        // hold at least three entries, or the index lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            // Each entry takes the icon at its own index in the spread array, as with its name and
            // description.
            CardArrayModel cardArrayModel = new CardArrayModel(ResManager.getInstance(getThisActivity()).getChooseCardArray()[i], getResources().getStringArray(R.array.choose_card_name)[i], getResources().getStringArray(R.array.choose_card_desc)[i]);
            dataList.add(cardArrayModel);
        }
        this.cardArrayAdapter = new CardArrayAdapter(R.layout.item_choose_card, dataList);
        // Three columns in vertical orientation with no reversal, so the three spreads sit in one
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(getThisActivity(), 3, GridLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.cardArrayAdapter);
        this.cardArrayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The adapter position equals the loop index i. A tap on the second cell returns
                // card_position 1, which matches the second entry of each array.
                intent.putExtra("card_position", position);
                // The caller reads the choice under result code 1002, not RESULT_OK.
                CardArrayActivity.this.setResult(1002, intent);
                CardArrayActivity.this.finish();
            }
        });
    }

    private class CardArrayAdapter extends BaseQuickAdapter<CardArrayModel, BaseViewHolder> {
        public CardArrayAdapter(int layoutResId, @Nullable List<CardArrayModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CardArrayModel item) {
            // Binds each model's name, description and icon resource id to the item_choose_card
            // views; each chained setter returns the same holder.
            helper.setText(R.id.tv_choose_card_name, item.name).setText(R.id.tv_choose_card_desc, item.desc).setImageResource(R.id.iv_choose_card, item.icId);
        }
    }
}
