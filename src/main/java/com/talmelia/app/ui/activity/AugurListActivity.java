/*
 * Lists augur profiles in a vertical RecyclerView. The list comes from a Parcelable ArrayList
 * extra when the launcher supplies one. When that extra is missing or empty, the screen calls
 * QaPresenter.getQuestionList with a default page request and shows the response's live list
 * instead. Tapping a row opens an AugurDialog for that model; tapping its ask button opens
 * PublishActivity with the model after a login check. augurModels is shared by the adapter setup,
 * the ask handler and the fetch callback, which replaces it.
 */
package com.talmelia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.dialog.AugurDialog;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.QuestionListBean;
import com.valrato.netlib.business.bean.model.AugurModel;
import com.valrato.netlib.business.presenter.QaPresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;

import java.util.ArrayList;
import java.util.List;

public class AugurListActivity extends BasePresenterActivity {

    @BindView(R.id.rl_augur_list)
    RecyclerView mRlAugurList;
    private QaPresenter mQaPresenter;
    private CommonPageReqBean reqBean;
    /**
     * Intent extra key under which the two-argument startActivity stores the list and initList
     * reads it back.
     */
    public static final String AUGURMODELS = "augurmodels";
    public ArrayList<AugurModel> augurModels;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_augur_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.augur_list));
        initList();
    }

    private void initList() {
        // This is null when the screen is started through the one-argument startActivity, which
        // adds no extra.
        augurModels = this.getIntent().getParcelableArrayListExtra(AUGURMODELS);
        mRlAugurList.setLayoutManager(new LinearLayoutManager(AugurListActivity.this, LinearLayoutManager.VERTICAL, false));
        mRlAugurList.addItemDecoration(new DividerItemDecoration(getThisActivity(), DividerItemDecoration.VERTICAL));
        final AugurListAdapter augurListAdapter = new AugurListAdapter(R.layout.item_augur_list, augurModels);
        mRlAugurList.setAdapter(augurListAdapter);
        augurListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the model from the adapter's own data, which is the fetched list once
                // setNewData has run.
                AugurModel augurModel = (AugurModel) adapter.getData().get(position);
                AugurDialog augurDialog = new AugurDialog(getThisActivity(), augurModel);
                augurDialog.show();
                VdsAgent.showDialog(augurDialog);
            }
        });
        augurListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_ask:
                        // A failed login check simply ends the click, and nothing is opened.
                        if (!AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                            return;
                        }
                        // augurModels is indexed directly. After a fetch it is the same list given
                        // to setNewData, so positions line up with the adapter's rows.
                        PublishActivity.startActivity(getThisActivity(), augurModels.get(position));
                        break;
                }
            }
        });
        // The request is made only when nothing was passed in. For example, an extra holding 3
        // models shows those 3 without any request.
        if (augurModels == null || augurModels.size() == 0) {
            mQaPresenter = new QaPresenter(this);
            reqBean = new CommonPageReqBean();
            mQaPresenter.getQuestionList(reqBean, new QaPresenter.QaCallback() {
                @Override
                public void onSuccess(QuestionListBean listBean) {
                    // An empty or missing live list keeps whatever is already shown, and onFail
                    // does nothing, so a failed load leaves the list empty.
                    if (listBean.live != null && listBean.live.size() > 0) {
                        augurModels = (ArrayList<AugurModel>) listBean.live;
                        augurListAdapter.setNewData(augurModels);
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }
    }

    /**
     * For callers that already hold the profiles; the screen then skips the network request.
     */
    public static void startActivity(Activity activity, ArrayList<AugurModel> augurModels) {
        Intent intent = new Intent(activity, AugurListActivity.class);
        intent.putParcelableArrayListExtra(AUGURMODELS, augurModels);
        ClassUtil.startActivitySlideInRight(activity, intent);
    }

    /**
     * Starts the screen without data, so it loads the list itself.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AugurListActivity.class);
        ClassUtil.startActivitySlideInRight(activity, intent);
    }

    /**
     * Binds the avatar, name and description for each row, and registers tv_ask as a child click
     * target so that onItemChildClick receives its taps.
     */
    private class AugurListAdapter extends BaseQuickAdapter<AugurModel, BaseViewHolder> {

        public AugurListAdapter(int layoutResId, @Nullable List<AugurModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AugurModel augurModel) {
            ImageHelper.showImageWithLoading((ImageView) holder.getView(R.id.riv_augur_head), augurModel.headimgurl, R.drawable.ic_default_photo);
            holder.setText(R.id.tv_name, augurModel.name)
                    .setText(R.id.tv_abstract, augurModel.desc)
                    .addOnClickListener(R.id.tv_ask);
        }
    }
}
