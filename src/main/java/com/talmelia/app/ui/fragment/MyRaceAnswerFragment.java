/*
 * Lists the user's race answers in a paged list with pull-to-refresh and load-more. A header shows
 * the integral count and links to the introduction and integral-record screens. Paging follows one
 * flow: onRefreshListener advances the shared reqBean and fetches a page, and the callback uses
 * isRefresh() to replace or append rows. Each successful refresh also stores the response's
 * integral in IntegralManager and then shows it in the header. Tapping a row opens the detail
 * screen of the question it answers.
 */
package com.talmelia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.manager.IntegralManager;
import com.talmelia.app.ui.activity.IntegralRecordActivity;
import com.talmelia.app.ui.activity.QuestionDetailActivity;
import com.talmelia.app.ui.activity.RaceAnswerIntroduceActivity;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.MineAnswerListBean;
import com.valrato.netlib.business.bean.model.MineAnswerModel;
import com.valrato.netlib.business.presenter.MyAnswerPresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;

public class MyRaceAnswerFragment extends BasePresenterFragment implements BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private QuickAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Set only in addHeadView and null before that, which refreshIntegral checks for.
     */
    private TextView integral;
    private MyAnswerPresenter myAnswerPresenter;
    /**
     * Shared by every request. Refresh resets it, and its state later decides how each response is
     * applied.
     */
    private CommonPageReqBean reqBean = new CommonPageReqBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_my_race_answer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myAnswerPresenter = new MyAnswerPresenter(this);
        initView();
    }


    private void addHeadView() {
        // Inflated against recyclerView without attaching, so the layout params in head_my_answer
        // are kept when the adapter adds it.
        final View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_my_answer, recyclerView, false);
        mAdapter.addHeaderView(headView);
        mAdapter.openLoadAnimation();
        mAdapter.bindToRecyclerView(recyclerView);
        // With true, the header stays visible while the empty view is shown, so the introduction
        // and record links remain usable on an empty list.
        mAdapter.setHeaderAndEmpty(true);

        TextView tv_my_answer_race_introduce=headView.findViewById(R.id.tv_my_answer_race_introduce);
        integral=headView.findViewById(R.id.tv_my_answer_integral);
        TextView tv_my_answer_integral_record=headView.findViewById(R.id.tv_my_answer_integral_record);
        // Opens the race introduction screen with a slide-in-from-right transition.
        tv_my_answer_race_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClassUtil.startActivitySlideInRight(getThisActivity(), RaceAnswerIntroduceActivity.class);
            }
        });

        // Opens the integral record screen with the same transition.
        tv_my_answer_integral_record.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ClassUtil.startActivitySlideInRight(getThisActivity(), IntegralRecordActivity.class);
            }
        });

    }

    private void refreshIntegral() {
        // Covers a refresh result that arrives before addHeadView has assigned integral; the
        // header text then stays as it is until the next refresh.
        if (null == integral) {
            return;
        }
        Log.I("refreshIntegral integral= "+ IntegralManager.getInstance(getThisActivity()).getIntegralCount());
        // %.1f needs getIntegralCount to return a float or double and rounds to one decimal, for
        // example 3.14 gives "3.1". The default locale is used, so the separator may be a comma.
        integral.setText(String.format("%.1f", IntegralManager.getInstance(getThisActivity()).getIntegralCount()));
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        //创建适配器
        mAdapter = new QuickAdapter();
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
                reqBean.reset();
                onRefreshListener();
            }
        });
        // autoRefresh runs before addHeadView, and the null check in refreshIntegral handles a
        // response that arrives before the header exists.
        refreshLayout.autoRefresh();
        addHeadView();

    }

    private void onRefreshListener() {
        reqBean.increasePage();
        myAnswerPresenter.mineAnswerList(reqBean, new MyAnswerPresenter.Callback() {
            @Override
            public void onSuccess(MineAnswerListBean dataBean) {
                // Decided when the response arrives, so reqBean must not change between the
                // request and its reply.
                if (reqBean.isRefresh()) {
                    if (ListUtil.isEmpty(dataBean.data)) {
                        mAdapter.replaceData(new ArrayList<MineAnswerModel>());
                        View emptyView = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_empty, null);
                        mAdapter.setEmptyView(emptyView);
                    } else {
                        mAdapter.replaceData(dataBean.data);
                    }
                    refreshLayout.finishRefresh();

                    // Only refresh responses update the stored count, and load-more pages leave it
                    // as it is. The count is stored before refreshIntegral reads it back from the
                    // manager.
                    IntegralManager.getInstance(getThisActivity()).updateIntegralCount(dataBean.integral);
                    refreshIntegral();
                } else {
                    if (ListUtil.isEmpty(dataBean.data)) {
                        // An empty later page ends paging, so the layout stops offering load-more.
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

                // Stops the spinner this request started so it does not keep turning after a
                // failure.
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
        MineAnswerModel bean = (MineAnswerModel) adapter.getData().get(position);
        // Opens the detail screen by the nested question_info id rather than any id of the answer
        // itself. If question_info is null, this throws a NullPointerException.
        QuestionDetailActivity.startActivity(getThisActivity(), bean.question_info._id);
    }

    /**
     * Reuses item_my_question and its tv_my_q_desc view from the question list, filling it with
     * each answer's question text.
     */
    public class QuickAdapter extends BaseQuickAdapter<MineAnswerModel, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_my_question);
        }

        @Override
        protected void convert(BaseViewHolder helper, MineAnswerModel item) {
            helper.setText(R.id.tv_my_q_desc, item.question);
        }
    }
}
