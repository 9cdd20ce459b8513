/*
 * Builds common request parameters: a millisecond timestamp, an MD5 signature over a sorted
 * parameter string, and language names. Those names come from the device locale or from the
 * override held by LanguageChooseDialog. The release-path language is cached in mCountry until
 * resetLanguage clears it.
 */
package com.valrato.netlib.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.valrato.toollib.ToolLibConfig;
import com.valrato.toollib.android.dialog.LanguageChooseDialog;
import com.valrato.toollib.android.util.MD5;

import java.util.Locale;

public class NetParamUtil {
    private static String mCountry;

    public static String getTimestamp() {
        return System.currentTimeMillis() + "";
    }


    public static String getSignCode(String str_sort) {

        // Hashes "@!" + str_sort + "%^" + a fixed suffix; "%^" is passed as an argument so the
        // format string never parses it.
        return MD5.md5(String.format("@!%s%sSIGN_SECRET_PLACEHOLDER",
                str_sort, "%^"));
    }

    public static String getLocLang() {
        // Release builds take the cached value, which ignores the dialog override; debug builds
        // recompute on every call and honor it.
        if (!ToolLibConfig.DEBUG) {
            return getCacheLocLang();
        }
        Locale locale = ToolLibConfig.appContext.getResources().getConfiguration().locale;
        locale = LanguageChooseDialog.mLocale != null ? LanguageChooseDialog.mLocale : locale;
        String country = locale.getLanguage();
        if (country != null) {
            // zh, ja and ko map to names and any other code passes through, so "ko" gives "korea"
            // and "fr" stays "fr".
            switch (country) {
                case "zh":
                    country = "china";
                    break;
                case "ja":
                    country = "japan";
                    break;
                case "ko":
                    country = "korea";
                    break;
                default:
            }
        } else {
            country = "";
        }
        return country;
    }

    public static String getCacheLocLang() {
        Context context = ToolLibConfig.appContext;
        // An empty cached value counts as unset, so an empty language code is recomputed on each
        // call.
        if (!TextUtils.isEmpty(mCountry)){
            return mCountry;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getLanguage();
        if (country != null) {
            switch (country) {
                case "zh":
                    mCountry = "china";
                    break;
                case "ja":
                    mCountry = "japan";
                    break;
                case "ko":
                    mCountry = "korea";
                    break;
                default:
                    mCountry = country;
            }
        }else {
            return "";
        }
        return mCountry;
    }

    public static void resetLanguage(){
        // The next getCacheLocLang call then reads the current locale again.
        mCountry = null;
    }

    /**
     * Returns the raw language code with no mapping or caching, preferring the dialog's locale
     * over the system one.
     */
    public static String getLanguage() {
        Context context = ToolLibConfig.appContext;
        Locale locale;
        if (LanguageChooseDialog.mLocale != null){
            locale = LanguageChooseDialog.mLocale;
        }else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }
}
