/*
 * Lists questions fetched page by page through TargetQuestionPresenter, with pull-to-refresh and
 * load-more from SmartRefreshLayout. Both gestures go through getData, which advances the page in
 * the shared TargetQuestionReqBean before each request. A refresh resets that bean first. The
 * success callback replaces the list on a refresh and appends on later pages. When a page comes
 * back empty it shows an empty view or the no-more-data state. Tapping an item's reply button
 * opens RaceAnswerNowActivity for that question's qid.
 */
package com.talmelia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.valrato.netlib.business.bean.QuestionListBean;
import com.valrato.netlib.business.bean.TargetQuestionReqBean;
import com.valrato.netlib.business.bean.model.QuestionModel;
import com.valrato.netlib.business.presenter.TargetQuestionPresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class TargetQuestionActivity extends BasePresenterActivity {

    @BindView(R.id.rl_Question_list)
    RecyclerView mRlQuestionList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private QuestionListAdapter questionListAdapter;
    private TargetQuestionPresenter mTargetQuestionPresenter;

    /**
     * Paging state shared by every request: refresh resets it, getData advances it, and a failed
     * later page steps it back.
     */
    TargetQuestionReqBean bean = new TargetQuestionReqBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle(getString(R.string.target_ask));
        // initView must run before initRefreshListener, because autoRefresh fires onRefresh, and
        // that request needs the presenter and adapter created in initView.
        initView();
        initRefreshListener();
    }

    private void initRefreshListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bean.reset();
                getData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // getData advances the page, as on refresh.
                getData();
            }
        });

        // Starts the first load by running the refresh listener, so there is no separate initial
        // fetch.
        mRefreshLayout.autoRefresh();
    }

    private void initView() {

        mTargetQuestionPresenter = new TargetQuestionPresenter(this);

        mRlQuestionList.setLayoutManager(new LinearLayoutManager(getThisActivity(), OrientationHelper.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getThisActivity(), DividerItemDecoration.VERTICAL);
        mRlQuestionList.addItemDecoration(dividerItemDecoration);
        questionListAdapter = new QuestionListAdapter(R.layout.item_target_question_list, null);
        mRlQuestionList.setAdapter(questionListAdapter);

        questionListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reply button reacts, since convert registers it as a child click
                // target. The position indexes the adapter's current data, which the success
                // callback replaces or extends.
                if (view.getId() == R.id.tv_reply) {
                    QuestionModel itemInfo = (QuestionModel) adapter.getData().get(position);
                    RaceAnswerNowActivity.startActivity(getThisActivity(), itemInfo.qid);
                }
            }
        });
    }

    /**
     * The page is raised before every request, including the one right after reset, so
     * bean.isRefresh() as read in the callbacks reflects the page just requested.
     */
    private void getData() {
        bean.increasePage();
        mTargetQuestionPresenter.getQuestionList(bean, new TargetQuestionPresenter.Callback() {
            @Override
            public void onSuccess(QuestionListBean questionListBean) {
                // Both indicators are stopped because the callback cannot tell whether a refresh
                // or a load-more started it.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!ListUtil.isEmpty(questionListBean.data)) {
                    if (bean.isRefresh()) {
                        questionListAdapter.replaceData(questionListBean.data);
                    } else {
                        questionListAdapter.addData(questionListBean.data);
                    }
                } else {
                    // An empty first page clears the old rows and installs an empty view with the
                    // no-question text. An empty later page instead marks the end of the data, so
                    // load-more stops.
                    if (bean.isRefresh()) {
                        questionListAdapter.replaceData(new ArrayList<QuestionModel>());
                        View emptyView = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_empty, null);
                        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                        tvEmpty.setText(getString(R.string.no_question));
                        questionListAdapter.setEmptyView(emptyView);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // Both indicators are stopped on failure, and the list stays as it was. A failed
                // later page is given back, so the next load-more asks for it again.
                ToastUtils.show(getThisActivity(), message);
                if (!bean.isRefresh()) {
                    bean.page--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_target_ask;
    }

    private class QuestionListAdapter extends BaseQuickAdapter<QuestionModel, BaseViewHolder> {

        public QuestionListAdapter(int layoutResId, @Nullable List<QuestionModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionModel item) {
            // addOnClickListener routes taps on tv_reply to the child click listener set in
            // initView.
            helper.setText(R.id.tv_question, item.question)
                    .addOnClickListener(R.id.tv_reply);
        }
    }

    /**
     * Entry point for other screens; no extras are needed.
     */
    public static void startActivity(Activity from) {
        ClassUtil.startActivitySlideInRight(from, new Intent(from, TargetQuestionActivity.class));
    }
}
