/*
 * Base activity that screen classes extend. Its onCreate configures the window, inflates and binds
 * the layout a subclass names, and creates a title helper and a main-thread Handler. Lifecycle
 * callbacks are logged under the concrete subclass's simple name. Subclasses steer setup by
 * overriding getLayoutResId and isFullScreen. finish adds a closing animation, and onDestroy
 * releases references held in ReferenceManager and drops pending Handler work.
 */
package com.talmelia.app.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.talmelia.app.R;
import com.talmelia.app.ui.view.TitleView;
import com.talmelia.app.utils.Logger;
import com.valrato.netlib.tool.ReferenceManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * getClass runs on the instance, so this is the concrete subclass's name, not BaseActivity; it
     * becomes the logger tag.
     */
    private final String name = this.getClass().getSimpleName();
    private Logger logger = new Logger(name);
    protected TitleView mTitleView;
    protected Handler mHandler;
    protected boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.V("onCreate");
        // Runs before setContentView: in full-screen mode requestFeature is called here, and the
        // window only accepts it before content is added.
        setActionBarTransparent();
        // A subclass that keeps the default 0 gets no content view and no ButterKnife binding, and
        // must set its own content.
        if (this.getLayoutResId() != 0) {
            this.setContentView(this.getLayoutResId());
            ButterKnife.bind(this);
        }
        mTitleView = new TitleView(this);
        mHandler = new Handler();
        Log.i("currentActivity","current activity is "+this.getClass().getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        logger.V("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.V("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        logger.V("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        logger.V("onStop");
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected void setActionBarTransparent() {
        Window window = getWindow();
        if (isFullScreen()) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The translucent-status flag is added only when missing, so setAttributes is not
                // called again when it is already set.
                if ((attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
                    attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    window.setAttributes(attributes);
                }
            }

            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21+ the layout extends under the status bar, and the bar itself is
                // painted transparent.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(this.getResources().getColor(R.color.transparent));
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means none; only the closing activity animates, using
        // activity_close_to_right.
        overridePendingTransition(0, R.anim.activity_close_to_right);
    }

    @Override
    protected void onDestroy() {
        logger.V("onDestroy");
        ReferenceManager.getInstance().releaseReference(this);
        super.onDestroy();
        isFinish = true;
        if (mHandler != null) {
            // A null token removes every pending callback and message, so delayed posts cannot run
            // after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
