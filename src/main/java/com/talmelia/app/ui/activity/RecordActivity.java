/*
 * Shows the user's divination records in a pull-to-refresh list that loads one page at a time
 * through RecordPresenter. Refresh resets the shared request bean and load-more keeps it. Both go
 * through getRecordList, which advances the page before each call and uses the bean's refresh
 * state to replace, append or stop. A tap routes the record by its type. The static requestCode,
 * read from the launching intent, decides where a paid record opens.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.constant.AcRequestCode;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.DivinationRecordBean;
import com.valrato.netlib.business.bean.model.DivinationRecordModel;
import com.valrato.netlib.business.presenter.RecordPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;

import java.util.ArrayList;

/**
 * Paged list of the user's divination records. Opened from the live chat with REQUEST_CODE 1001,
 * a paid record then opens SendPaidRecordActivity and a free one shows the send button in
 * ResultActivity.
 */
public class RecordActivity extends BasePresenterActivity {

    /**
     * Static, read by ResultActivity and HomeFragment2. Set from the REQUEST_CODE extra and reset
     * to 0 in onDestroy.
     */
    public static int requestCode;

    private RecordPresenter recordPresenter;
    private QuickAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * One bean holds the paging state for every request this screen sends, so refresh and
     * load-more must go through it in turn.
     */
    private CommonPageReqBean reqBean = new CommonPageReqBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_integral_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, the same value onDestroy restores, so a plain launch never
        // takes the live-chat route.
        requestCode = getIntent().getIntExtra(AcRequestCode.REQUEST_CODE, 0);
        mTitleView.setTitle(getString(R.string.daily_divination_record_title));
        recordPresenter = new RecordPresenter(getThisActivity());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mAdapter = new QuickAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openRecord(mAdapter.getItem(position));
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                getRecordList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh clears the bean's paging before fetching; load-more reuses it, so the
                // page keeps advancing.
                reqBean.reset();
                getRecordList();
            }
        });
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static so screens opened later do not see the live-chat route.
        requestCode = 0;
    }

    private void getRecordList() {
        // The page is advanced before the request is sent, so each call asks for the page after
        // the bean's current one.
        reqBean.increasePage();
        recordPresenter.getRecord(reqBean, new OnSubscriberNextListener<DivinationRecordBean>() {
            @Override
            public void onNext(DivinationRecordBean data) {
                if (reqBean.isRefresh()) {
                    // On refresh an empty or null page becomes an empty list, which clears the old
                    // rows instead of keeping them.
                    mAdapter.replaceData(ListUtil.isEmpty(data.data) ? new ArrayList<DivinationRecordModel>() : data.data);
                    refreshLayout.finishRefresh();
                } else if (ListUtil.isEmpty(data.data)) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                    mAdapter.addData(data.data);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getThisActivity(), msg);
                // A failure still finishes whichever animation is running, so the layout can
                // accept another pull.
                if (reqBean.isRefresh()) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Same routing as the home list: a paid question ("2") opens its detail, or the send screen
     * when opened from the live chat; other records reopen the reading.
     */
    private void openRecord(DivinationRecordModel model) {
        Intent intent;
        // Only record_type "2" counts as paid; any other value, including null, reopens the
        // reading in ResultActivity.
        if ("2".equals(model.record_type)) {
            // Example: opened with RESULT_FOR_DIVITE_RECORD, a paid record goes to
            // SendPaidRecordActivity; with 0 it goes to QuestionDetailActivity.
            intent = new Intent(getThisActivity(), requestCode == AcRequestCode.RESULT_FOR_DIVITE_RECORD ? SendPaidRecordActivity.class : QuestionDetailActivity.class);
        } else {
            intent = ResultActivity.getIntent(getThisActivity());
        }
        // Every target receives the record id under the same key.
        intent.putExtra("QA_RESULT_QUESTION_ID", model._id);
        ClassUtil.startActivitySlideInRight(getThisActivity(), intent);
    }

    public class QuickAdapter extends BaseQuickAdapter<DivinationRecordModel, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, DivinationRecordModel item) {
            // created_date is shown as String.valueOf gives it, with no date formatting.
            helper.setText(R.id.tv_item_title, item.question).setText(R.id.tv_item_time, String.valueOf(item.created_date));
        }
    }
}
