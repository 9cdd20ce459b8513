/*
 * Fills the header of the question list: a horizontal list of augurs whose items open an
 * AugurDialog, a count of answered questions, a more link that opens the full augur list, and an
 * ask button. onRefreshHeader pushes new data into the views. refreshButton must be called to give
 * the button its text and action, which depend on the current user's answer permission. The
 * adapter's data is the only store of the shown augurs, and both item clicks and the more link
 * read from it.
 */
package com.talmelia.app.ui.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.AugurListActivity;
import com.talmelia.app.ui.activity.PublishActivity;
import com.talmelia.app.ui.activity.RaceAnswerNowActivity;
import com.talmelia.app.ui.controller.base.BaseController;
import com.talmelia.app.ui.dialog.AugurDialog;
import com.valrato.netlib.business.bean.model.AugurModel;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 占卜师列表的 head 控制器
 */

public class QaHeaderController extends BaseController {

    /**
     * 占卜师列表
     */
    @BindView(R.id.rv_augur_list)
    RecyclerView rvAugurList;
    @BindView(R.id.ll_qa_live)
    RelativeLayout llQaLive;
    @BindView(R.id.tv_more)
    TextView mTvMore;

    private AugurAdapter mAugurAdapter;
    @BindView(R.id.rl_qa_live)
    RelativeLayout rlQaLive;
    @BindView(R.id.tv_augur_answered_num)
    TextView tvAnsweredNum;
    @BindView(R.id.btn_augur_ask)
    Button btnAugurAsk;
    @BindView(R.id.tv_augur_title)
    TextView tvAugurTitle;

    public QaHeaderController(BasePresenterActivity activity, View view) {
        super(activity, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getThisActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAugurList.setLayoutManager(layoutManager);
        mAugurAdapter = new AugurAdapter();
        rvAugurList.setAdapter(mAugurAdapter);
        mAugurAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the clicked item is the one
                // shown after the latest replaceData.
                AugurModel augurModel = (AugurModel) adapter.getData().get(position);
                Log.D("onItemClick augurModel");
                AugurDialog augurDialog = new AugurDialog(getThisActivity(), augurModel);
                augurDialog.show();
                // Passes the dialog to the VdsAgent hook after showing it.
                VdsAgent.showDialog(augurDialog);
            }
        });

        llQaLive.setVisibility(View.VISIBLE);
        rlQaLive.setVisibility(View.VISIBLE);
        tvAugurTitle.setVisibility(View.VISIBLE);
    }

    public void onRefreshHeader(List<AugurModel> augurList, int beforeMaxNum, boolean isInit) {
        //占卜师列表
        if (augurList != null && augurList.size() != 0) {
            llQaLive.setVisibility(View.VISIBLE);
            setListData(augurList);
        } else {
            llQaLive.setVisibility(View.VISIBLE);
        }
        //多少占卜师答复
        if (beforeMaxNum != 0) {
            rlQaLive.setVisibility(View.VISIBLE);
            // Only a non-zero count rewrites the text; for example, 12 is formatted into
            // has_answer_many_questions. With 0, the previous text stays.
            tvAnsweredNum.setText(getThisActivity().getString(R.string.has_answer_many_questions, beforeMaxNum));
            tvAugurTitle.setVisibility(View.VISIBLE);
        } else {
            rlQaLive.setVisibility(View.VISIBLE);
            tvAugurTitle.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_more)
    public void onClick() {
        // Passes the adapter's current list, so the full screen shows the same augurs as the
        // header.
        AugurListActivity.startActivity(getThisActivity(), (ArrayList<AugurModel>) mAugurAdapter.getData());
    }

    private void setListData(List<AugurModel> list) {
        // replaceData swaps the whole list, so the order and any duplicates come exactly from the
        // caller.
        mAugurAdapter.replaceData(list);
    }

    public void refreshButton() {
        // Users with answer permission get the race-answer action; everyone else gets ask, which
        // opens the publish screen. Each call replaces the previous listener.
        if (AccountManager.getInstance(getThisActivity()).getUser().hasAnswerPermission()) {
            btnAugurAsk.setText(R.string.race_answer);
            btnAugurAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // When isLogin returns false, the click stops here without opening any screen.
                    if (!AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                        return;
                    }
                    //go the race answer list page
                    ClassUtil.startActivitySlideInRight(getThisActivity(), RaceAnswerNowActivity.class);
                }
            });
        } else {
            btnAugurAsk.setText(R.string.ask);
            btnAugurAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                        return;
                    }
                    ClassUtil.startActivitySlideInRight(getThisActivity(), PublishActivity.class);
                }
            });
        }
    }

    /**
     * Uses the item_qa_augur layout; convert fills each row's head image, with the default photo
     * as fallback, and the augur's name.
     */
    private class AugurAdapter extends BaseQuickAdapter<AugurModel, BaseViewHolder> {
        public AugurAdapter() {
            super(R.layout.item_qa_augur);
        }

        @Override
        protected void convert(BaseViewHolder helper, AugurModel item) {
            ImageView riv = helper.getView(R.id.riv_augur_head);
            ImageHelper.showImageWithLoading(riv, item.headimgurl, R.drawable.ic_default_photo);
            helper.setText(R.id.tv_augur_name, item.name);
        }

    }


}
