/*
 * Shows live rooms as a two-column grid, loaded page by page from LivePresenter through the
 * pull-to-refresh and load-more gestures of a SmartRefreshLayout. A single CommonPageReqBean is
 * shared by both gestures: a refresh resets it before asking, load-more only advances it, and the
 * result callback uses its isRefresh state to either replace or append adapter data. Tapping a
 * room opens ClientLiveActivity only for a logged-in user who has granted microphone and camera,
 * and only when the room has a provider and video data. The title bar's right text opens
 * StartLiveActivity, re-fetching the user once when the stored copy lacks live permission.
 * initView must run before initRefreshListener, because the autoRefresh at its end issues a
 * request through the presenter that initView creates.
 */
package com.talmelia.app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterFragment;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.event.base.EventIdConstant;
import com.talmelia.app.event.eventbus.RefreshEvent;
import com.talmelia.app.helper.TestHelper;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.manager.PermissionManager;
import com.talmelia.app.ui.activity.live.ClientLiveActivity;
import com.talmelia.app.ui.activity.live.StartLiveActivity;
import com.talmelia.app.ui.adapter.itemdecoration.LiveItemDecoration;
import com.talmelia.app.ui.dialog.ApplyDialog;
import com.talmelia.app.ui.dialog.DialogUtil;
import com.talmelia.app.ui.dialog.FuncGuideDialog;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.LiveListBean;
import com.valrato.netlib.business.bean.UserModelBean;
import com.valrato.netlib.business.bean.model.LiveModel;
import com.valrato.netlib.business.presenter.LivePresenter;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.ListUtil;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BasePresenterFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Both permissions are checked on every room tap by checkPerm; entering a room needs both.
     */
    private static final String CAMERA_PERM = Manifest.permission.CAMERA;
    private static final String AUDIO_PERM = Manifest.permission.RECORD_AUDIO;
    @BindView(R.id.rv_live)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LivePresenter mLivePresenter;
    private LiveAdapter mAdapter;
    /**
     * Page state shared by refresh and load-more; it lives as long as the fragment, so a
     * pull-to-refresh must reset it before the next request.
     */
    private CommonPageReqBean reqBean = new CommonPageReqBean();


    @Override
    protected void onRefreshEvent(RefreshEvent refreshEvent) {
        super.onRefreshEvent(refreshEvent);
        Log.E(getClass().getSimpleName(), refreshEvent.toString());
        // Only this event id reacts; autoRefresh goes through the OnRefreshListener, so the page
        // state is reset just as for a manual pull.
        if (refreshEvent.eventId == EventIdConstant.EVENT_REFRESH_LIVEROOM) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView.setTitle(getString(R.string.live));
        mTitleView.setRightText(getResources().getString(R.string.start_live));

        mTitleView.getBack().setVisibility(View.GONE); // 不显示返回
        initView();
        initRefreshListener();
        initListener();
        // Debug-only hooks: a tap calls TestHelper.switchApi with true and a long press calls it
        // with false; outside DEVConfig.DEV both do nothing.
        mTitleView.getTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            }
        });
    }

    private void initView() {
        mAdapter = new LiveAdapter();
        recyclerView.setAdapter(mAdapter);

        // The screen density is passed along with the spacing value of 10 to the grid's item
        // decoration.
        float density = getResources().getDisplayMetrics().density;
        recyclerView.addItemDecoration(new LiveItemDecoration(10, density));
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getThisActivity(), 2, GridLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Binding gives the adapter the RecyclerView that setEmptyView(R.layout.item_empty) later
        // inflates into.
        mAdapter.bindToRecyclerView(recyclerView);

        // Created here so it exists before initRefreshListener's autoRefresh triggers the first
        // getLiveList.
        mLivePresenter = new LivePresenter(this);
        mAdapter.openLoadAnimation();
        // Room taps reach onItemClick below.
        mAdapter.setOnItemClickListener(this);
    }

    private void initListener() {
        mTitleView.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no login the tap does nothing more in this handler.
                if (AccountManager.getInstance(getThisActivity())
                        .isLogin(getThisActivity())) { // 已登陆
                    // Checked on the stored user first, so the network round trip happens only
                    // when that copy says no.
                    if (AccountManager.getInstance(getThisActivity()).getUser().hasLivePermission()) { // 已有权限
                        ClassUtil.startActivitySlideInRight(getThisActivity(), StartLiveActivity.class);
                    } else { // 本地user可能未更新,刷新后再判断
                        AccountManager.getInstance(getThisActivity()).refreshUser(getThisActivity(), true,
                                new AccountManager.RefreshUserCallback() {
                                    @Override
                                    public void onSuccess(UserModelBean bean) { // 更新user成功
                                        if (AccountManager.getInstance(getThisActivity()).getUser().hasLivePermission()) { // 已有权限
                                            ClassUtil.startActivitySlideInRight(getThisActivity(),
                                                    StartLiveActivity.class);
                                        } else {
                                            // Reached only when even the freshly fetched user
                                            // lacks live permission.
                                            ApplyDialog applyDialog = new ApplyDialog(getThisActivity(), 2);
                                            applyDialog.show();
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtils.show(getThisActivity(), msg);
                                    }
                                });
                    }
                }
            }
        });

        // The guide dialog is wired up, but the icon is hidden just below, so it fires only if
        // something shows the icon later.
        mTitleView.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 功能引导弹窗
                FuncGuideDialog noticeDialog = new FuncGuideDialog(getThisActivity(), 2);
                noticeDialog.show();
            }
        });

        mTitleView.getIvLeft().setVisibility(View.GONE); // 默认隐藏
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Only a refresh resets the page; load-more below skips the reset, so each call
                // moves one page past the last one requested.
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
        // Starts the first load as soon as the listeners exist, through the same onRefresh path.
        refreshLayout.autoRefresh();
    }

    /**
     * Every call first advances the page and then requests it, so the callback can tell from
     * reqBean whether this answer replaces or extends the list. Example: a refresh resets and
     * advances once; the next load-more advances again and asks for the following page.
     */
    private void onRefreshListener() {
        reqBean.increasePage();
        mLivePresenter.getLiveList(reqBean, new LivePresenter.LiveCallback() {
            @Override
            public void onSuccess(LiveListBean listBean) {
                Log.I("listBean= " + JSON.toJSONString(listBean));
                if (reqBean.isRefresh()) { // 刷新
                    // An empty first page clears any old rooms and shows the empty layout in place
                    // of the grid.
                    if (ListUtil.isEmpty(listBean.data)) { // 空数据
                        mAdapter.replaceData(new ArrayList<LiveModel>());
                        mAdapter.setEmptyView(R.layout.item_empty);
                    } else {
                        mAdapter.replaceData(listBean.data);
                    }
                    // Ends the header animation whatever the result held.
                    refreshLayout.finishRefresh();
                } else { // 加载更多
                    // An empty later page is the end of the list: the footer switches to its
                    // no-more-data state instead of appending nothing.
                    if (ListUtil.isEmpty(listBean.data)) { // 无更多数据
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Appends after the rooms already shown; the refresh branch above replaces
                        // them instead.
                        mAdapter.addData(listBean.data);
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Log.I("onFail msg= " + msg);
                ToastUtils.show(mActivity, msg);
                // Whichever gesture started the request has to be finished on failure too, or the
                // refresh header or load-more footer stays spinning. A failed later page is asked
                // for again on the next load-more.
                if (reqBean.isRefresh()) { // 刷新
                    refreshLayout.finishRefresh();
                } else { // 加载更多
                    reqBean.page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fg_main_live;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The && short-circuits, so permissions are checked, and possibly requested, only for a
        // logged-in user.
        if (AccountManager.getInstance(getThisActivity()).isLogin(getThisActivity())
                && checkPerm()) { // 已登陆且权限许可
            // position indexes the adapter's current data, the list built up by replaceData and
            // addData.
            LiveModel liveModel = (LiveModel) adapter.getData().get(position);
            if (liveModel.third_service == 0) { // 无效提供商
                // The toast names the bad field next to the generic server-error text, and no
                // activity is opened.
                ToastUtils.show(getThisActivity(), getString(R.string.server_error) + ": third_service=0");
                return;
            }
            if (TextUtils.isEmpty(liveModel.videoData)) { // videoData为空
                ToastUtils.show(getThisActivity(), getString(R.string.server_error) + ": videoData=null");
                return;
            }
            Intent intent = new Intent(getThisActivity(), ClientLiveActivity.class);
            // The whole model travels as an extra under the key "LiveModel", so ClientLiveActivity
            // must read it back with that same key.
            intent.putExtra("LiveModel", liveModel);
            ClassUtil.startActivitySlideInRight(getThisActivity(), intent);
        }
    }

    /**
     * 检查权限
     *
     * @return 权限是否均已获得
     */
    private boolean checkPerm() {
        // Collects only the permissions still missing, audio first, then camera.
        List<String> applyPerm = new ArrayList<>();
        if (!PermissionManager.getInstance().hasPermission(getThisActivity(), AUDIO_PERM)) {
            applyPerm.add(AUDIO_PERM);
        }
        if (!PermissionManager.getInstance().hasPermission(getThisActivity(), CAMERA_PERM)) {
            applyPerm.add(CAMERA_PERM);
        }
        if (applyPerm.size() != 0) { // 存在未获得的权限
            for (String perm : applyPerm) {
                // The first missing permission for which myShouldShow is false leads to the
                // settings dialog and an early return, with no runtime request made. Example: both
                // missing, camera permanently denied: audio passes, camera opens the settings
                // dialog.
                if (!PermissionManager.getInstance().myShouldShow(getThisActivity(), perm)) { // 永久拒绝,需要手动设置弹窗
                    DialogUtil.DialogInfo dialogInfo = new DialogUtil.DialogInfo();
                    dialogInfo.title = getString(R.string.tip);
                    dialogInfo.message = getString(R.string.live_perm_message);
                    dialogInfo.right = getString(R.string.go_setting);
                    dialogInfo.cancelable = true;
                    dialogInfo.left = null;
                    // The dialog has a title, a message and a settings button, with no left
                    // button, and it can be dismissed.
                    PermissionManager.getInstance().openPermissionInSetting(getThisActivity(), dialogInfo);
                    return false;
                }
            }
            // 未永久拒绝,常规申请,不需要手动弹窗
            PermissionManager.getInstance().requestPermissions(getThisActivity(), applyPerm);
            return false;
        }
        // 权限已获得,返回
        return true;
    }

    /**
     * Fills one item_live cell per LiveModel: streamer name, viewer total, room title and room
     * icon.
     */
    private class LiveAdapter extends BaseQuickAdapter<LiveModel, BaseViewHolder> {

        public LiveAdapter() {
            super(R.layout.item_live);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveModel item) {
            helper
                    .setText(R.id.tv_live_name, item.username)
                    .setText(R.id.tv_live_num, String.valueOf(item.total))
                    .setText(R.id.tv_live_slogan, item.room_title);
            ImageHelper.showImage(helper.getView(R.id.iv_live_header_icon), item.room_icon);
        }
    }

}
