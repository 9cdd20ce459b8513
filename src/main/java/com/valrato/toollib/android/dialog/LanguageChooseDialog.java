/*
 * Shows four locales in a list dialog. When a different one is tapped, it writes that locale into
 * the context's resource configuration, recreates the Activity if the context is one, and calls
 * the listener. The constructor builds the locale arrays through initView. The adapter marks the
 * row whose language matches the static mLocale and records that row in mCurrentPosition. The
 * click handler compares the tapped row with mCurrentPosition to choose between a toast and
 * setNewLocal, then dismisses in both cases. mLocale is static, so every instance shares it.
 */
package com.valrato.toollib.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrato.toollib.R;
import com.valrato.toollib.ToolLibConfig;

import java.util.Locale;

public class LanguageChooseDialog extends Dialog {

    protected Context mContext;
    /**
     * Holds the locale last read from or written to the configuration; getView compares each row's
     * language against it.
     */
    public static Locale mLocale;
    private View.OnClickListener mOnClickListener;
    private String[] mLanguages;
    private Locale[] mLocales;
    /**
     * Stays -1 until getView draws the row that matches mLocale, so a tap before that row is drawn
     * goes to setNewLocal.
     */
    private int mCurrentPosition = -1;
    private ListView mLlView;

    public LanguageChooseDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.dialogTheme);
        // Outside debug builds the constructor returns here, leaving the dialog with no content
        // view, context, listener or list.
        if (!ToolLibConfig.DEBUG) {
            return;
        }
        setContentView(R.layout.dg_language_choose);
        mContext = context;
        mOnClickListener = listener;
        initView();
        Window win = this.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = win.getAttributes();
        // The width is 78% of the screen width in pixels, with integer division, e.g. 1080 * 78 /
        // 100 = 842.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 78 / 100;
        win.setAttributes(lp);
        // The back key does not close the dialog, so tapping a row is the way it gets dismissed.
        setCancelable(false);
    }

    private void initView() {
        mLlView = (ListView) findViewById(R.id.ll_language);
        // These display names line up by index with the language and country codes below, so all
        // three arrays must keep the same order and length.
        mLanguages = new String[]{"中文", "日语", "韩语", "英语"};
        //初始化语言列表信息
        String[] languages = {"zh", "ja", "ko", "en"};
        String[] countries = {"CN", "JP", "KR", "US"};
        mLocales = new Locale[languages.length];
        for (int i = 0; i < languages.length; i++) {
            mLocales[i] = new Locale(languages[i], countries[i]);
        }
        // Starting from the context's current locale lets the adapter highlight the active row.
        mLocale = mContext.getResources().getConfiguration().locale;
        LanguageAdapter languageAdapter = new LanguageAdapter();
        mLlView.setAdapter(languageAdapter);
        mLlView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Tapping the highlighted row only shows a toast and leaves the configuration as
                // it is.
                if (position == mCurrentPosition) {
                    Toast toast = Toast.makeText(mContext, "设置的语言没有改动",
                            Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    setNewLocal(position);
                }
                dismiss();
            }
        });
    }

    /**
     * Applies mLocales[position] to the shared Resources through updateConfiguration and stores it
     * in mLocale. It then recreates the Activity so its views reload in the new locale; a
     * non-Activity context gets only the configuration change. The listener is called with a null
     * View.
     */
    private void setNewLocal(int position) {
        Resources resources = mContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = mLocales[position];
        resources.updateConfiguration(config, metrics);
        mLocale = config.locale;
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.recreate();
            Toast toast = Toast.makeText(mContext, "重启了当前Activity", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
        if (mOnClickListener != null) {
            mOnClickListener.onClick(null);
        }
    }

    private class LanguageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLocales.length;
        }

        @Override
        public Object getItem(int position) {
            return mLocales[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Rows are inflated without a parent, and the root is cast to TextView below, so
                // the root of v_language must be a TextView.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.v_language, null);
            }
            TextView tv = (TextView) convertView;
            tv.setText(mLocales[position].getLanguage() + ": " + mLanguages[position]);
            // Only the language code is compared, so a locale with the same language but another
            // country still matches; the matching row becomes mCurrentPosition.
            if (mLocales[position].getLanguage().equals(mLocale.getLanguage())) {
                tv.setBackgroundColor(mContext.getResources().getColor(R.color.waterMelon));
                mCurrentPosition = position;
            } else {
                // Recycled views may still carry the highlight, so it is cleared on rows that do
                // not match.
                tv.setBackground(null);
            }
            return convertView;
        }
    }
}
