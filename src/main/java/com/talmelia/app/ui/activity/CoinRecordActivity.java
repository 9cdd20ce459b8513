/*
 * Shows a paged list of coin transactions with pull-to-refresh and load-more. One
 * CommonPageReqBean holds the paging state shared by both gestures: refresh resets it, and both
 * paths then go through onRefreshListener, which advances the page and requests it from
 * CoinRecordPresenter. The callback uses reqBean.isRefresh() to decide whether to replace or
 * append the rows, and it closes the matching loading indicator.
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
import com.valrato.netlib.business.bean.CatCoinListBean;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.model.CatCoinListModel;
import com.valrato.netlib.business.presenter.CoinRecordPresenter;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;

public class CoinRecordActivity extends BasePresenterActivity {
    private CoinRecordPresenter coinRecordPresenter;
    private QuickAdapter mAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared by refresh and load-more, so both gestures move through one page sequence.
     */
    private CommonPageReqBean reqBean = new CommonPageReqBean();

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_integral_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mTitleView.setTitle(getString(R.string.consume_record));
        this.coinRecordPresenter = new CoinRecordPresenter(getThisActivity());
        initView();
    }

    private void initView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.mAdapter = new QuickAdapter();
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getThisActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        this.recyclerView.setAdapter(this.mAdapter);
        // Load-more continues from the current page; refresh first resets the bean and then takes
        // the same request path.
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                CoinRecordActivity.this.onRefreshListener();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                CoinRecordActivity.this.reqBean.reset();
                CoinRecordActivity.this.onRefreshListener();
            }
        });
        // Starts the first load through the refresh path, so the first page replaces the list.
        this.refreshLayout.autoRefresh();
    }

    private void onRefreshListener() {
        // The page is advanced before every request, refresh included. The refresh branch in the
        // callback relies on isRefresh() being true after reset() followed by one increasePage().
        this.reqBean.increasePage();
        this.coinRecordPresenter.getCatCoinRecord(this.reqBean, new CoinRecordPresenter.Callback() {
            @Override
            public void onSuccess(CatCoinListBean result) {
                // After a refresh, an empty result clears the rows and shows the empty view, while
                // a non-empty result replaces the rows. The refresh indicator closes in both
                // cases.
                if (CoinRecordActivity.this.reqBean.isRefresh()) {
                    if (ListUtil.isEmpty(result.data)) {
                        CoinRecordActivity.this.mAdapter.replaceData(new ArrayList<>());
                        View emptyView = LayoutInflater.from(CoinRecordActivity.this.getThisActivity()).inflate(R.layout.item_empty, null);
                        CoinRecordActivity.this.mAdapter.setEmptyView(emptyView);
                    } else {
                        CoinRecordActivity.this.mAdapter.replaceData(result.data);
                    }
                    CoinRecordActivity.this.refreshLayout.finishRefresh();
                } else if (ListUtil.isEmpty(result.data)) {
                    CoinRecordActivity.this.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    CoinRecordActivity.this.refreshLayout.finishLoadMore();
                    CoinRecordActivity.this.mAdapter.addData(result.data);
                }
            }

            @Override
            public void onFail(String msg) {
                Log.I("onFail msg= " + msg);
                ToastUtils.show(CoinRecordActivity.this.getThisActivity(), msg);
                // On failure the indicator that matches the request type is closed so it does not
                // keep spinning. The page was already advanced, so the next load-more asks for the
                // page after the failed one.
                if (CoinRecordActivity.this.reqBean.isRefresh()) {
                    CoinRecordActivity.this.refreshLayout.finishRefresh();
                } else {
                    CoinRecordActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public class QuickAdapter extends BaseQuickAdapter<CatCoinListModel, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_integral_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, CatCoinListModel item) {
            // up_or_down equal to 1 shows a minus sign and any other value shows plus; for
            // example, amount 20 with up_or_down 1 displays "- 20".
            String coin = (item.up_or_down == 1 ? "- " : "+ ") + item.amount;
            helper.setText(R.id.tv_integral_title, item.content).setText(R.id.tv_integral_time, item.created_time).setText(R.id.tv_integral_coin, coin);
        }
    }
}
