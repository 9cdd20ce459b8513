/*
 * Supplies the common request fields: a millisecond timestamp, a hash computed from it, and a
 * cached language name.
 */
package com.talmelia.app.deprecated.net;

import android.content.Context;
import android.text.TextUtils;

import com.talmelia.app.application.TarotApplication;
import com.valrato.toollib.android.util.MD5;

public class NetParamUtil {
  private static String mCountry;

  /**
   * 获取时间戳
   *
   * @return 时间戳
   */
  public static String getTimestamp() {
    return "" + System.currentTimeMillis();
  }


  public static String getSignCode(String timestamp) {
    // Embeds the timestamp in a fixed template and MD5-hashes it; the same timestamp must be sent
    // with the result.
    return MD5.md5(String.format("@!%s%sSIGN_SECRET_PLACEHOLDER", timestamp, "%^"));
  }

  public static String getLocLang() {
    Context context = TarotApplication.getAppContext();
    // A cached value wins; an empty language leaves the cache empty, so it is looked up again on
    // the next call.
    if (!TextUtils.isEmpty(mCountry)) {
      return mCountry;
    }
    String local = context.getResources().getConfiguration().locale.getLanguage();
    if (null != local) {
      switch (local) {
        case "ko":
          mCountry="korea";
          break;
        case "ja":
          mCountry="japan";
          break;
        case "zh":
          mCountry="china";
          break;
        // Other languages pass through as their code, e.g. "fr" stays "fr".
        default:
          mCountry=local;
          break;
      }
      return mCountry;
    }
    return "";
  }
}
