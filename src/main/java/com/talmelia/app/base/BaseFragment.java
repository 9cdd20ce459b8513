/*
 * Base fragment that inflates and binds the subclass's layout once, then reuses that root view
 * each time the view is recreated, detaching it from its old parent first. onAttach stores the
 * host as a BasePresenterActivity. Lifecycle steps are logged under the subclass name. Visibility,
 * resume, pause and hidden changes are reported to the GrowingIO agent. onDestroy releases
 * ReferenceManager references and unbinds the views.
 */
package com.talmelia.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.ui.view.TitleView;
import com.talmelia.app.utils.Logger;
import com.valrato.netlib.tool.ReferenceManager;

@Instrumented
public abstract class BaseFragment extends Fragment {
    // 获取子类名称，记录日志
    private final String name = getClass().getSimpleName();
    // 使用统一日志
    private Logger logger = new Logger(name);
    // Fragment 父 Activity 引用
    protected BasePresenterActivity mActivity;
    // ButterKnife 装配者
    private Unbinder unbinder;
    protected TitleView mTitleView;
    // Fragment 加载视图容器类
    protected View mRootView = null;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        logger.V(" onAttach");
        // The cast is unchecked at the call site, so attaching to a host of any other type throws
        // ClassCastException.
        mActivity = (BasePresenterActivity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("currentActivityFragment","current fragment is "+this.getClass().getName());
        logger.V(" onCreateView");
        if (this.getLayoutResId() != 0) {
            // unbinder is null only before the first inflation, so it marks whether mRootView has
            // been built yet.
            if (unbinder == null) {
                mRootView = inflater.inflate(this.getLayoutResId(), container, false);
                unbinder = ButterKnife.bind(this, mRootView);
                mTitleView = new TitleView(this, mRootView);
            } else {
                // On a later onCreateView the cached root is still inside its previous container.
                // Removing it first prevents the "child already has a parent"
                // IllegalStateException when it is returned again.
                ViewParent parent = mRootView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mRootView);
                }
            }
        }
        // Returns null when getLayoutResId is 0, which gives a fragment without UI.
        return mRootView;
    }

    /**
     * Unchecked cast to whatever view type the caller expects. Returns null before inflation or
     * when the id is not in the root.
     */
    protected <T> T findViewById(@IdRes int id) {
        if (mRootView != null) {
            return (T) mRootView.findViewById(id);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.V(" onDestroyView");
    }

    // 返回 LayoutResource Id
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.V(" onViewCreated");

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        logger.V(" setUserVisibleHint isVisibleToUser= " + isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.V(" onStart");
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        logger.V(" onResume");
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        logger.V(" onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.V(" onStop");
    }

    @Override
    public void onDestroy() {
        ReferenceManager.getInstance().releaseReference(this);
        // Unbinding waits for onDestroy rather than onDestroyView, because the root view and its
        // bindings survive view recreation.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        logger.V(" onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }
}
