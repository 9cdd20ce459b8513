/*
 * Shows the locally saved divination history as a list, newest entries first, with 20 rows per
 * page. On create, initData reads the JSON list saved in shared preferences under
 * "DIVINATION_RECORD_LIST" and drops entries older than 30 days. It writes the pruned list back
 * and reverses it in memory. initView then shows either the list or an empty-text view. Each
 * load-more gesture appends the next 20-row slice of the same in-memory list. Tapping a row opens
 * ResultActivity with that row's index in stored (unreversed) order.
 */
package com.talmelia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenter;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.data.model.local.DivinationRecordBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.helper.ObjectConverter;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/*
占卜记录
 */
public class DivinationRecordActivity extends BasePresenterActivity implements BaseQuickAdapter.OnItemClickListener {


    /**
     * Page size: the number of rows shown at first and the most added by each load-more step.
     */
    private static final int PAGE_NUM=20;

    /**
     * page counts pages already handed to the adapter, starting at 1 once initData has filled the
     * first page; noMore turns true once the last record has been handed out, in initData or in
     * onLoadMore.
     */
    private int page = 1;
    private boolean noMore = false;

    /**
     * beansInAdapter is the first page: either recordBeanList itself or a subList view of its
     * first 20 entries.
     */
    private List<DivinationRecordBean> beansInAdapter;
    private List<DivinationRecordBean> recordBeanList;
    private QuickAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tvEmptyView;

    /**
     * The same List<DivinationRecordBean> type is used to parse the saved JSON and to write it
     * back, so both use one shape.
     */
    private TypeToken typeToken = new TypeToken<List<DivinationRecordBean>>(){};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first, because initView reads recordBeanList, beansInAdapter and
        // noMore.
        initData();
        initView();
    }

    private void initData() {
        String jsonStr = (String) SpUtils.getSpValue(this,"DIVINATION_RECORD_LIST","");
        // With nothing saved, the list is empty and there is nothing to page, so load-more is
        // closed at once.
        if (TextUtils.isEmpty(jsonStr)){
            recordBeanList = new ArrayList<>();
            beansInAdapter = recordBeanList;
            noMore = true;
            return;
        }

        recordBeanList = ObjectConverter.fromJson(jsonStr,typeToken.getType());
        // The pruning step also rewrites preferences and reverses the list, so index 0 here is the
        // last element of the saved array.
        recordBeanList = checkListIn30Days(recordBeanList);
        Log.I("recordBeanList size= "+recordBeanList.size());
        // With 15 records, all of them form one page and noMore is set; with 45 records, only
        // indices 0 to 19 are shown at first.
        if (recordBeanList.size()==0||recordBeanList.size()<=PAGE_NUM){
            beansInAdapter = recordBeanList;
            noMore = true;
        }else {
            beansInAdapter = recordBeanList.subList(0,PAGE_NUM);
        }
    }

    /**
     * Parses a JSON array one element at a time into objects of clazz, with a new Gson for each
     * element; Gson throws if the text is not a JSON array.
     */
    public static <T> List<T> fromJsonArray(String jsonArray, Class<T> clazz) {
        List<T> lst = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(jsonArray).getAsJsonArray();
        for(final JsonElement elem : array){
            lst.add(new Gson().fromJson(elem, clazz));
        }
        return lst;
    }

    private void initView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tvEmptyView = (TextView) findViewById(R.id.tv_empty);
        // An empty list hides the refresh layout completely, so load-more can never fire on it.
        if (recordBeanList.size()==0){
            tvEmptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            tvEmptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // Only load-more is used; pull-to-refresh is switched off.
        refreshLayout.setEnableRefresh(false);
        mAdapter = new QuickAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.replaceData(beansInAdapter);

        refreshLayout.setNoMoreData(noMore);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.I("onLoadMore");
                List<DivinationRecordBean> moreList;
                // With 45 records and page 1, 45 > 40 gives rows 20 to 39 and page becomes 2; on
                // the next call, 45 > 60 fails, so rows 40 to 44 are added and noMore is set.
                if (recordBeanList.size()>(page+1)*PAGE_NUM){
                    moreList = recordBeanList.subList(page * PAGE_NUM, (page + 1) * PAGE_NUM);
                    page++;
                }else {
                    moreList = recordBeanList.subList(page * PAGE_NUM, recordBeanList.size());
                    noMore = true;
                }
                mAdapter.addData(moreList);

                Log.I("onLoadMore noMore= " + noMore + " moreList.size= " + moreList.size());

                if (noMore){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.finishLoadMore();
                }

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        mTitleView.setTitle(getString(R.string.daily_divination_record_title));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_divination_record;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent=ResultActivity.getIntent(getThisActivity());
        // The list is reversed against stored order, so size-1-position turns the row back into
        // its index in the saved array; with 10 records, row 0 maps to 9.
        intent.putExtra("zr_record_position",recordBeanList.size()-1-position);
        ClassUtil.startActivitySlideInRight(this, intent);
    }

    public class QuickAdapter extends BaseQuickAdapter<DivinationRecordBean,BaseViewHolder>{

        public QuickAdapter() {
            super(R.layout.item_divination_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, DivinationRecordBean item) {
            String relTime = getRelateTime(item.time);
            helper.setText(R.id.tv_title,item.title)
                    .setText(R.id.tv_time,relTime);
        }
    }

    /*
    删除超过30天的数据  返回List
     */
    private List<DivinationRecordBean> checkListIn30Days(List<DivinationRecordBean> list) {
        List<DivinationRecordBean> checkList = new ArrayList<>();
        checkList.addAll(list);
        // The loop walks a copy so that removing from list does not break the iteration.
        for (DivinationRecordBean bean:checkList){
            // 30L forces long arithmetic; 30 days is 2,592,000,000 ms, which is beyond the int
            // range.
            if (System.currentTimeMillis()-bean.time>30L*24*60*60*1000){
                list.remove(bean);
                Log.E("remove= "+ObjectConverter.toJson(bean));
            }
        }
        // The pruned list is saved before it is reversed, so the stored order does not change
        // between visits.
        SpUtils.putSpValue(this,"DIVINATION_RECORD_LIST",ObjectConverter.toJson(list,typeToken.getType()));
        Collections.reverse(list);
        return list;
    }


    /*
    由时间戳输出相对时间, X分钟前  X小时前, 超过一天输出日期 yy/MM/dd
     */
    private String getRelateTime(long timestamp) {
        int seconds = (int) ((System.currentTimeMillis() - timestamp) / 1000);
        String time;
        if (seconds >= 24 * 3600) {
            Date date = new Date(timestamp);
            SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd");
            time = format.format(date);
        } else if (seconds >= 3600) {
            time = (seconds / 3600) + getString(R.string.relative_hour);
        } else {
            // Times under a minute still read as 1 minute; 5400 seconds fails the one-day test and
            // gives 5400/3600 = 1 hour.
            int minutes = seconds / 60 == 0 ? 1 : seconds / 60;
            time = (minutes) + getString(R.string.relative_minute);
        }
        return time;
    }
}
