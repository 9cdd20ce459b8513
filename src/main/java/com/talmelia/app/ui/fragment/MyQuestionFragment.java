/*
 * Shows the user's questions in a paged list with pull-to-refresh and load-more, and opens a
 * question's detail screen when a row is tapped. Both gestures go through onRefreshListener, which
 * advances the shared reqBean and asks the presenter for a page; a refresh resets reqBean first.
 * The callback then reads reqBean.isRefresh() to decide whether the page replaces the list or is
 * appended to it, and which spinner to stop.
 */
package com.talmelia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.ui.activity.QuestionDetailActivity;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.MineQuestionListBean;
import com.valrato.netlib.business.bean.model.MineQuestionModel;
import com.valrato.netlib.business.presenter.MyQuestionPresenter;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;

public class MyQuestionFragment extends BasePresenterFragment implements BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private QuickAdapter mAdapter;
    private MyQuestionPresenter myQuestionPresenter;
    /**
     * One request object shared by every fetch. Its state decides which page is asked for and, in
     * the callbacks, how the result is applied.
     */
    private CommonPageReqBean reqBean = new CommonPageReqBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_my_question;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before initView, because initView ends with autoRefresh, which leads to
        // onRefreshListener calling this presenter.
        myQuestionPresenter = new MyQuestionPresenter(this);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        //创建适配器
        mAdapter = new QuickAdapter();
        // Row taps are dispatched to onItemClick below.
        mAdapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getThisActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onRefreshListener();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // reset runs before the increasePage in onRefreshListener, so every refresh starts
                // from the same request state however many pages were loaded before.
                reqBean.reset();
                onRefreshListener();
            }
        });
        // Triggers the first load through the onRefresh branch above.
        refreshLayout.autoRefresh();
    }

    private void onRefreshListener() {
        reqBean.increasePage();
        myQuestionPresenter.mineQuestionList(reqBean, new MyQuestionPresenter.Callback() {
            @Override
            public void onSuccess(MineQuestionListBean dataBean) {
                // isRefresh is read when the response arrives, not when the request was sent, so
                // the branch depends on reqBean being unchanged in between.
                if (reqBean.isRefresh()) {
                    // An empty refresh clears the old rows and shows the empty layout, rather than
                    // leaving stale items on screen.
                    if (ListUtil.isEmpty(dataBean.data)) {
                        mAdapter.replaceData(new ArrayList<MineQuestionModel>());
                        View emptyView = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_empty, null);
                        mAdapter.setEmptyView(emptyView);
                    } else {
                        mAdapter.replaceData(dataBean.data);
                    }
                    refreshLayout.finishRefresh();
                } else {
                    if (ListUtil.isEmpty(dataBean.data)) {
                        // An empty later page marks the end of the data, so the layout stops
                        // offering load-more.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                        mAdapter.addData(dataBean.data);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Log.I("onFail msg= " + msg);
                ToastUtils.show(getThisActivity(), msg);

                // Stops whichever spinner this request started; without this it would keep
                // spinning after a failure.
                if (reqBean.isRefresh()) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because QuickAdapter only ever holds MineQuestionModel items.
        MineQuestionModel bean = (MineQuestionModel) adapter.getData().get(position);
        QuestionDetailActivity.startActivity(getThisActivity(),bean._id);
    }

    /**
     * Renders each question as one line of text in item_my_question.
     */
    public class QuickAdapter extends BaseQuickAdapter<MineQuestionModel, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_my_question);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineQuestionModel item) {
            helper.setText(R.id.tv_my_q_desc,item.question);
        }
    }
}
