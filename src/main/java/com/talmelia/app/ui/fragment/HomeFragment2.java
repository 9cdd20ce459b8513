/*
 * Shows a home screen whose list starts with one fixed header row of tarot topic buttons and a
 * daily fate link, followed by the user's divination records loaded page by page. onViewCreated
 * calls iniView, which wires a RecyclerView to MyRecordAdapter and sets up a SmartRefreshLayout.
 * Pull-to-refresh resets the shared reqBean, while load-more keeps its page count, and both then
 * call getRecordList. reqBean's page counter is the state the two gestures share: getRecordList
 * raises it before each request and lowers it again after a failed later page. Replies either
 * replace the adapter's list on refresh or are appended to it, and the adapter always adds one row
 * for the header.
 */
package com.talmelia.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.config.constant.AcRequestCode;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.DailyFateActivity;
import com.talmelia.app.ui.activity.QuestionDetailActivity;
import com.talmelia.app.ui.activity.RecordActivity;
import com.talmelia.app.ui.activity.ResultActivity;
import com.talmelia.app.ui.activity.SendPaidRecordActivity;
import com.talmelia.app.ui.activity.StartTarotActivity;
import com.valrato.netlib.business.bean.CheckReadBean;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.DivinationRecordBean;
import com.valrato.netlib.business.bean.model.DivinationRecordModel;
import com.valrato.netlib.business.presenter.HomePresenter;
import com.valrato.netlib.business.presenter.RecordPresenter;
import com.valrato.netlib.net.retrofit.listener.OnSubscriberNextListener;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BasePresenterFragment {

    private RelativeLayout re_money,re_love;
    private RecyclerView rv_recycle;
    private RecordPresenter recordPresenter;
    /**
     * Paging state shared by refresh and load-more: reset() is called on refresh, increasePage()
     * before every request, and page is lowered by hand after a failed later page.
     */
    private CommonPageReqBean reqBean = new CommonPageReqBean();
    private SwipeRefreshLayout sr_refresh;
    private MyRecordAdapter myRecordAdapter;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_title;
    private ImageView iv_back;
    private LinearLayout llDailyFate;
    /**
     * Initial list handed to the adapter; the adapter's first refresh clears it and then swaps in
     * the reply's list, so after that it is no longer the list being shown.
     */
    private List<DivinationRecordModel> modelList=new ArrayList<>();

    /**
     * Created lazily by checkUnRead, and only once a logged-in user needs the check.
     */
    private HomePresenter homePresenter;

    public HomeFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniView();
    }


    /**
     * 检查未读数
     */
    public void checkUnRead() {
        // Logged-out users get the no-unread state without any request; for a logged-in user the
        // result arrives through the callback, and a failure leaves the shown state unchanged.
        if (!AccountManager.getInstance(getThisActivity()).isLogin()) {
            refreshUnRead(false);
            return;
        }
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        homePresenter.checkUnRead(new HomePresenter.UnReadCallback() {
            @Override
            public void onSuccess(CheckReadBean bean) {
                refreshUnRead(bean.result);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void refreshUnRead(boolean isUnReadMsg) {
    }

    private void iniView() {
        rv_recycle=findViewById(R.id.rv_recycle);
        recordPresenter=new RecordPresenter(getThisActivity());

        // modelList is still empty here, so the first layout pass shows only the header row,
        // because getItemCount returns 1.
        myRecordAdapter=new MyRecordAdapter(getThisActivity(),modelList);

        refreshLayout=findViewById(R.id.refreshLayout);


        tv_title=findViewById(R.id.tv_title);
        iv_back=findViewById(R.id.iv_back);
        tv_title.setText("塔罗猫");//初始化
        iv_back.setVisibility(View.GONE);

        rv_recycle.setLayoutManager(new LinearLayoutManager(getThisActivity()));

        rv_recycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);


            }
        });
        rv_recycle.setAdapter(myRecordAdapter);


        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshloadMore) {
                // Load-more keeps the current page, so the increment in getRecordList asks for the
                // following one.
                getRecordList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Paging is reset before the request so the increment in getRecordList starts over
                // from the beginning.
                reqBean.reset();
                getRecordList();
            }
        });

        // autoRefresh plays the refresh animation and fires onRefresh, so the first page is
        // requested as soon as the view is built.
        refreshLayout.autoRefresh();

    }



    private void getRecordList() {
        // The page is raised before every request, whether it comes from refresh or load-more;
        // onFailure lowers it again for a failed later page so the same page is asked for next
        // time. Example: with the counter at N after a good page, a failed load-more raises it to
        // N+1 and then sets it back to N.
        reqBean.increasePage();
        recordPresenter.getRecord(reqBean, new OnSubscriberNextListener<DivinationRecordBean>() {
            @Override
            public void onNext(DivinationRecordBean data) {
                Log.i("webSocket ",("recordBean = "+new Gson().toJson(data)));
                // Whether the reply replaces or extends the list is decided from reqBean when the
                // reply arrives, not when the request was sent.
                if (reqBean.isRefresh()) {
                    if(ListUtil.isEmpty(data.data)){

                        // An empty (or missing) first page still replaces the list with an empty
                        // one, so the header's history title hides and only the header row remains.
                        myRecordAdapter.setData(new ArrayList<DivinationRecordModel>(),true);
                    }else{

                        myRecordAdapter.setData(data.data,true);
                    }

                    refreshLayout.finishRefresh();//结束刷新
                } else {
                    // An empty later page ends paging: the footer switches to its no-more-data
                    // state and the list is left as it is.
                    if(ListUtil.isEmpty(data.data)){
                        refreshLayout.finishLoadMoreWithNoMoreData();//提示全部加载
                    }else{
                        refreshLayout.finishLoadMore();

                        // Non-empty later pages are appended to whatever list the adapter
                        // currently holds, which after the first refresh is the list from that
                        // reply.
                        myRecordAdapter.setData(data.data,false);
                    }


                }

            }

            @Override
            public void onFailure(String msg) {
                com.valrato.toollib.android.util.Log.I("onFail msg= " + msg);
                ToastUtils.show(getThisActivity(),msg);
                // Either way the spinner that started the request is stopped so the layout does
                // not stay stuck in a loading state; a failed later page is asked for again on the
                // next load-more.
                if (reqBean.isRefresh()) {
                    refreshLayout.finishRefresh();
                } else {
                    reqBean.page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        // Layout resource given to the base class; iniView expects it to contain rv_recycle,
        // refreshLayout, tv_title and iv_back.
        return R.layout.fg_main_home2;
    }


    /**
     * One header row sits at position 0, followed by one row per record, so adapter position p
     * shows record p-1.
     */
    public class MyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public  Context mContext;
        /**
         * List shown by the adapter; setData either swaps this reference or appends to it, so it
         * is the caller's own list object.
         */
        private List<DivinationRecordModel> divinationRecordModelList=new ArrayList<>();

        public MyRecordAdapter(Context context, List<DivinationRecordModel> divinationRecordModelList) {
            this.mContext=context;
            this.divinationRecordModelList=divinationRecordModelList;

        }

        /**
         * On refresh the current list is cleared and then replaced by the given list object;
         * otherwise the given items are appended. Either way the whole RecyclerView is redrawn.
         * Example: holding 10 records, a non-refresh call with 10 more gives 20 records and 21
         * rows.
         */
        public void setData(List<DivinationRecordModel> divinationRecordModelList,boolean isRefresh) {

            if (isRefresh) {
                // 移除集合中的所有数据
                this.divinationRecordModelList.clear();
                this.divinationRecordModelList = divinationRecordModelList;

            } else {
                this.divinationRecordModelList.addAll(divinationRecordModelList);
            }
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // getItemViewType returns type 0 only for position 0, so one header is created per
            // list; the header is inflated with the activity, while record rows use mContext.
            if (viewType == 0) {
                View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.home_header, parent, false);
                return new MyHeaderViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_record, parent, false);
                return new MyRecordViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, int position) {

            // Listeners are set again on every bind, replacing the previous ones, and the history
            // title shows only when there is at least one record.
            if(holder instanceof MyHeaderViewHolder){
                ((MyHeaderViewHolder) holder).tv_history_title.setVisibility(divinationRecordModelList != null && divinationRecordModelList.size() > 0?View.VISIBLE: View.GONE);
                ((MyHeaderViewHolder) holder).re_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Log.i("click","re_love");
                        Intent intent=new Intent(getThisActivity(), StartTarotActivity.class);
                        // The three topic entries differ only in zr_type (0, 1 or 2) and the title
                        // string; zr_re_kind is 0 for each of them.
                        intent.putExtra("zr_type",0);
                        intent.putExtra("zr_title",getResources().getString(R.string.love_text_1));
                        intent.putExtra("zr_re_kind",0);
                        ClassUtil.startActivitySlideInRight(getThisActivity(),intent);

                    }
                });

                ((MyHeaderViewHolder) holder).re_shi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent=new Intent(getThisActivity(), StartTarotActivity.class);
                        intent.putExtra("zr_type",1);
                        intent.putExtra("zr_title",getResources().getString(R.string.shi_text_1));
                        intent.putExtra("zr_re_kind",0);
                        ClassUtil.startActivitySlideInRight(getThisActivity(),intent);
                    }
                });

                ((MyHeaderViewHolder) holder).re_money.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        Intent intent=new Intent(getThisActivity(), StartTarotActivity.class);
                        intent.putExtra("zr_type",2);
                        intent.putExtra("zr_title",getResources().getString(R.string.money_text_1));
                        intent.putExtra("zr_re_kind",0);
                        ClassUtil.startActivitySlideInRight(getThisActivity(),intent);
                    }
                });

                ((MyHeaderViewHolder) holder).ll_daily_fate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Daily fate opens only when isLogin, given the activity, returns true;
                        // when it returns false, this listener does nothing more.
                        if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())){
                            ClassUtil.startActivitySlideInRight(mActivity, DailyFateActivity.class);
                        }
                    }
                });

            }else if(holder instanceof MyRecordViewHolder){
                Log.i("webSocket","position = "+position);
                // position 0 is the header, so records are shifted by one
                ((MyRecordViewHolder) holder).tv_title.setText(divinationRecordModelList.get(position-1).question);

                ((MyRecordViewHolder) holder).tv_time.setText(String.valueOf(divinationRecordModelList.get(position-1).created_date));

                ((MyRecordViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        // The position is the one captured when the row was bound, and the record
                        // is looked up in the list as it stands at click time.
                        DivinationRecordModel recordModel = divinationRecordModelList.get(position-1);

                        Intent intent=null;
                        // Records of type "2" open one of two question screens, chosen by
                        // RecordActivity's static requestCode; every other type opens the result
                        // screen. Each path then passes the record id as QA_RESULT_QUESTION_ID.
                        if("2".equals(recordModel.record_type)){

                            if (RecordActivity.requestCode == AcRequestCode.RESULT_FOR_DIVITE_RECORD) {

                                intent = new Intent(getThisActivity(), SendPaidRecordActivity.class);
                            }else{

                                intent=new Intent(getThisActivity(), QuestionDetailActivity.class);
                            }

                        }else {
                            intent = ResultActivity.getIntent(getThisActivity());
                        }

                        intent.putExtra("QA_RESULT_QUESTION_ID",recordModel._id);
                        ClassUtil.startActivitySlideInRight(getThisActivity(), intent);



                    }
                });


            }


        }

        @Override
        public int getItemCount() {
            Log.i("webSocket","divinationRecordModelList.size() = "+(divinationRecordModelList == null ? 0 : divinationRecordModelList.size()));
            // One row is always kept for the header: a null or empty list gives 1, and n records
            // give n + 1. Example: 3 records give 4 rows, with positions 1 to 3 showing records 0
            // to 2.
            return  divinationRecordModelList != null && divinationRecordModelList.size() > 0?divinationRecordModelList.size()+1:1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }else{
                return 1;
            }

        }


    }

    /**
     * Holds the header's three topic entries, the daily fate link and the history title, which
     * onBindViewHolder fills and wires on each bind.
     */
    public class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout re_money,re_love,re_shi;
        private LinearLayout ll_daily_fate;
        private TextView tv_history_title;


        public MyHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            re_shi=itemView.findViewById(R.id.re_shi);
            re_love=itemView.findViewById(R.id.re_love);
            re_money=itemView.findViewById(R.id.re_money);
            ll_daily_fate=itemView.findViewById(R.id.ll_daily_fate);
            tv_history_title=itemView.findViewById(R.id.tv_history_title);
        }
    }


    public class MyRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_time;


        public MyRecordViewHolder(@NonNull View itemView) {
            super(itemView);


            tv_title = itemView.findViewById(R.id.tv_item_title);

            tv_time = itemView.findViewById(R.id.tv_item_time);


        }
    }



}
