/*
 * Paged list of points records in a SmartRefreshLayout. One CommonPageReqBean holds the paging
 * state. Pull-to-refresh resets it and load-more does not, and both then call onRefreshListener,
 * which advances the page and requests it. The callback uses reqBean.isRefresh() to choose between
 * replacing the adapter's data and appending to it, and then ends the matching refresh or
 * load-more state.
 */
package com.talmelia.app.ui.activity;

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
import com.talmelia.app.base.BasePresenterActivity;
import com.valrato.netlib.business.bean.IntegralListBean;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.model.IntegralListModel;
import com.valrato.netlib.business.presenter.IntegralRecordPresenter;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;

/**
 * Paged list of points records, the points twin of CoinRecordActivity.
 */
public class IntegralRecordActivity extends BasePresenterActivity {
    private IntegralRecordPresenter integralRecordPresenter;
    private QuickAdapter mAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared by every request and callback. The refresh and load-more paths differ only in the
     * reset call made before onRefreshListener.
     */
    private CommonPageReqBean reqBean = new CommonPageReqBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_integral_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mTitleView.setTitle(getString(R.string.integral_record));
        this.integralRecordPresenter = new IntegralRecordPresenter(getThisActivity());
        initView();
    }

    private void initView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.mAdapter = new QuickAdapter();
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getThisActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        this.recyclerView.setAdapter(this.mAdapter);
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                IntegralRecordActivity.this.onRefreshListener();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the shared call puts the request back at the first page, so
                // isRefresh() in the callback sends the result down the replace path.
                IntegralRecordActivity.this.reqBean.reset();
                IntegralRecordActivity.this.onRefreshListener();
            }
        });
        // Starts the first load by running the onRefresh branch, so the list fills without user
        // action.
        this.refreshLayout.autoRefresh();
    }

    private void onRefreshListener() {
        // The page is advanced before every request, both refresh and load-more. The reset in
        // onRefresh therefore has to leave the bean one step before the first page.
        this.reqBean.increasePage();
        this.integralRecordPresenter.getIntegralRecord(this.reqBean, new IntegralRecordPresenter.Callback() {
            @Override
            public void onSuccess(IntegralListBean result) {
                if (IntegralRecordActivity.this.reqBean.isRefresh()) {
                    // An empty first page clears any old rows and shows the item_empty layout, so
                    // a refresh never leaves stale records behind.
                    if (ListUtil.isEmpty(result.data)) {
                        IntegralRecordActivity.this.mAdapter.replaceData(new ArrayList<>());
                        View emptyView = LayoutInflater.from(IntegralRecordActivity.this.getThisActivity()).inflate(R.layout.item_empty, null);
                        IntegralRecordActivity.this.mAdapter.setEmptyView(emptyView);
                    } else {
                        IntegralRecordActivity.this.mAdapter.replaceData(result.data);
                    }
                    IntegralRecordActivity.this.refreshLayout.finishRefresh();
                } else if (ListUtil.isEmpty(result.data)) {
                    IntegralRecordActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    IntegralRecordActivity.this.refreshLayout.finishLoadMore();
                    // Appends after the existing rows, so pages show in request order.
                    IntegralRecordActivity.this.mAdapter.addData(result.data);
                }
            }

            @Override
            public void onFail(String msg) {
                Log.I("onFail msg= " + msg);
                ToastUtils.show(IntegralRecordActivity.this.getThisActivity(), msg);
                // Ends whichever gesture is active, so the spinner stops even though no data
                // arrived.
                if (IntegralRecordActivity.this.reqBean.isRefresh()) {
                    IntegralRecordActivity.this.refreshLayout.finishRefresh();
                } else {
                    IntegralRecordActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public class QuickAdapter extends BaseQuickAdapter<IntegralListModel, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_integral_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralListModel item) {
            // up_or_down equal to 1 shows a minus sign and any other value shows plus. For
            // example, amount 50 becomes "- 50" when up_or_down is 1 and "+ 50" otherwise.
            String coin = (item.up_or_down == 1 ? "- " : "+ ") + item.amount;
            helper.setText(R.id.tv_integral_title, item.content).setText(R.id.tv_integral_time, item.created_time).setText(R.id.tv_integral_coin, coin);
        }
    }
}
