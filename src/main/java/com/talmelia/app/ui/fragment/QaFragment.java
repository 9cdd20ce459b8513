/*
 * Shows the question-and-answer list under a header view, with pull-to-refresh, paged load-more
 * and title-bar actions that depend on the user's answer permission. ButterKnife binds the views
 * in onCreateView; onViewCreated then sets the title and calls initView, initRefreshListener,
 * which starts autoRefresh, and initListener. Every page request goes through onRefreshListener: a
 * first page replaces the rows and updates the header controller, and a later page appends. Login,
 * logout and user-refresh events rebuild the header button and the right title text.
 */
package com.talmelia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.helper.TestHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.PublishActivity;
import com.talmelia.app.ui.activity.QuestionDetailActivity;
import com.talmelia.app.ui.controller.QaHeaderController;
import com.talmelia.app.ui.dialog.ApplyDialog;
import com.talmelia.app.ui.dialog.FuncGuideDialog;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.QuestionListBean;
import com.valrato.netlib.business.bean.model.QuestionModel;
import com.valrato.netlib.business.presenter.QaPresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;

/**
 * 问答页
 *
 */

public class QaFragment extends BasePresenterFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Filled by ButterKnife.bind in onCreateView, so these fields are null until that call and set
     * by the time onViewCreated runs.
     */
    @BindView(R.id.rv_qa)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private QaAdapter mAdapter;
    private QaPresenter mQaPresenter;
    private CommonPageReqBean reqBean = new CommonPageReqBean();
    private QaHeaderController mHeaderController;

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_main_qa;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView.setTitle(getString(R.string.question_and_answer));
        mTitleView.setIvLeft(R.drawable.ic_ask_in_title);
        mTitleView.getBack().setVisibility(View.GONE);
        // initView must run before initListener, because initListener uses mHeaderController,
        // which addHeadView creates.
        initView();
        initRefreshListener();
        initListener();
        // In DEV builds a tap calls switchApi with true and a long press with false; otherwise
        // both do nothing, and the long press still returns true, which consumes the event.
        mTitleView.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (DEVConfig.DEV) {
                    TestHelper.switchApi(getThisActivity(), true);
                }
            }
        });
        mTitleView.getTitle().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (DEVConfig.DEV) {
                    TestHelper.switchApi(getThisActivity(), false);
                }
                return true;
            }
        });

    }

    @Override
    protected void onUserEvent(UserEvent event) {
        super.onUserEvent(event);
        // The boxed event id is compared through intValue, so the three constants are matched by
        // value; any other event only reaches the base class.
        if (event.eventId.intValue() == EventIdConstant.EVENT_USER_LOG_IN
            || event.eventId.intValue() == EventIdConstant.EVENT_USER_LOG_OUT
            || event.eventId.intValue() == EventIdConstant.EVENT_USER_REFRESH) {
            mHeaderController.refreshButton();
            refreshTitleRightText();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after super creates the view makes the annotated fields ready before
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        mAdapter = new QaAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getThisActivity(), DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getThisActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        addHeadView();
        // The presenter is created here, before initRefreshListener calls autoRefresh, which leads
        // to a request through it.
        mQaPresenter = new QaPresenter(this);
        mAdapter.setOnItemClickListener(this);
    }

    private void addHeadView() {
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // adds it as a header.
        View headView = LayoutInflater.from(getThisActivity()).inflate(R.layout.head_qa_live, recyclerView, false);
        mHeaderController = new QaHeaderController(getThisActivity(), headView);
        mAdapter.addHeaderView(headView);
        mAdapter.openLoadAnimation();
        mAdapter.bindToRecyclerView(recyclerView);
        // Keeps the header shown while the empty view is displayed.
        mAdapter.setHeaderAndEmpty(true);
    }

    private void refreshTitleRightText() {
        // Users with answer permission get the ask action, which opens PublishActivity; others get
        // the apply action, which opens ApplyDialog. Both listeners return early unless isLogin is
        // true.
        if (AccountManager.getInstance(getThisActivity()).getUser().hasAnswerPermission()) {
            mTitleView.getRightText().setText(R.string.ask);
            mTitleView.getRightText().setOnClickListener(new View.OnClickListener() {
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
        } else {
            mTitleView.getRightText().setText(R.string.apply_race_answer);
            mTitleView.getRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
                        return;
                    }
                    ApplyDialog applyDialog = new ApplyDialog(getThisActivity(), 1);
                    applyDialog.show();
                    VdsAgent.showDialog(applyDialog);
                }
            });
        }
    }

    private void initListener() {
        mTitleView.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                FuncGuideDialog dialog = new FuncGuideDialog(getThisActivity(), 1);
                dialog.show();
                VdsAgent.showDialog(dialog);
            }
        });
        mTitleView.getIvRight().setVisibility(View.GONE);
        // Run once at startup; onUserEvent repeats these two calls when the account changes.
        refreshTitleRightText();
        mHeaderController.refreshButton();
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // reset must come before onRefreshListener, which advances the page before sending
                // the request.
                reqBean.reset();
                onRefreshListener();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                onRefreshListener();
            }
        });
        refreshLayout.autoRefresh();
    }

    private void onRefreshListener() {
        reqBean.increasePage();
        mQaPresenter.getQuestionList(reqBean, new QaPresenter.QaCallback() {
            @Override
            public void onSuccess(final QuestionListBean bean) {
                // Logs the whole response as JSON on every successful page.
                Log.I("listBean= " + JSON.toJSONString(bean));
                if (reqBean.isRefresh()) {
                    if (ListUtil.isEmpty(bean.data)) {
                        mAdapter.replaceData(new ArrayList<QuestionModel>());
                        // The empty view is inflated anew on each empty first page, with its text
                        // set to the no-question string.
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_empty, null);
                        TextView textView = view.findViewById(R.id.tv_empty);
                        textView.setText(getString(R.string.no_question));
                        mAdapter.setEmptyView(view);
                    } else {
                        mAdapter.replaceData(bean.data);
                    }
                    refreshLayout.finishRefresh();
                    // The header is updated only from a first page, with the live and answered
                    // data and whether the list has any rows.
                    mHeaderController.onRefreshHeader(bean.live, bean.answered, !ListUtil.isEmpty(bean.data));
                } else {
                    if (ListUtil.isEmpty(bean.data)) {
                        // An empty later page is taken as the end of the data, so load-more is
                        // closed in its no-more-data state.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mAdapter.addData(bean.data);
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Log.I("onFail msg= " + msg);
                ToastUtils.show(mActivity, msg);
                if (reqBean.isRefresh()) {
                    refreshLayout.finishRefresh();
                } else {
                    // the failed page is asked for again on the next load-more
                    reqBean.page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows open the question detail only for a logged-in user; otherwise the click does
        // nothing further here.
        if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())) {
            QuestionModel questionModel = mAdapter.getData().get(position);
            QuestionDetailActivity.startActivity(getThisActivity(), questionModel.qid);
        }
    }

    private class QaAdapter extends BaseQuickAdapter<QuestionModel, BaseViewHolder> {
        public QaAdapter() {
            super(R.layout.item_qa);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionModel item) {
            String remainCoin = item.remain_coin;
            helper.setText(R.id.tv_qa_item_content, item.question)
                    .setText(R.id.tv_qa_item_head, item.card_type)
                    .setText(R.id.tv_qa_item_time, item.formate_date)
                    .setText(R.id.tv_qa_item_coin, remainCoin);
        }
    }
}
