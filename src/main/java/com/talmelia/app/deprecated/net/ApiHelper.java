/*
 * Builds the form fields for each server endpoint and hands them to NetHelper, which sends them
 * and reports a parsed JSONObject or an error string to the caller. Every method starts from a
 * fresh set of common fields from getParams, adds its own keys, and picks GET or POST. POST is
 * used by feedback, paypalSuccess, purchasedSuccess, saveDice, userLogin, getAstroInfo and
 * getFateInfo; all the others use GET.
 */
package com.talmelia.app.deprecated.net;

import com.talmelia.app.base.RequestCallback;
import com.talmelia.app.utils.Logger;
import com.valrato.netlib.net.util.IdentifyUtil;

import java.util.Locale;

import org.json.JSONObject;

public class ApiHelper {


  /**
   * 构建网络请求公共参数
   */
  private static RequestParams getParams() {
    // A new object per call, so fields added by one endpoint never carry into another.
    RequestParams params = new RequestParams();
    String timestamp = NetParamUtil.getTimestamp();
    params.put("timeStamp", timestamp);
    // signCode is derived from the same timestamp sent under timeStamp, so both must come from the
    // one value read above.
    params.put("signCode", NetParamUtil.getSignCode(timestamp));
    params.put("uuid", IdentifyUtil.getIdentifyId());
    // lang is the cached language name from NetParamUtil, e.g. "japan" for a Japanese locale.
    params.put("lang", NetParamUtil.getLocLang());
    return params;
  }

  public static void feedback(String desc, String email,
                              RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // The feedback content goes under text, not under its parameter name desc.
    params.put("text", desc);
    params.put("email", email);
    NetHelper.postRequest("/api/tarot_api/save_feedback_info", params, callback);
  }

  public static void appInit(RequestCallback<JSONObject, String> callback) {
    NetHelper.getRequest("/start/app_init", getParams(), callback);
  }

  public static void getCountries(RequestCallback<JSONObject, String> callback) {
    NetHelper.getRequest("/doc/get_countries_list", getParams(), callback);
  }

  public static void getCities(String countryName,
                               RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // The country name is sent under country to get its city list.
    params.put("country", countryName);
    NetHelper.getRequest("/doc/get_cities_list", params, callback);
  }

  public static void getPurchased(RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // Locale country code, e.g. "US"; it is empty when the default locale has no country.
    params.put("country", Locale.getDefault().getCountry());
    NetHelper.getRequest("/home/pay/remaining_time_android", params, callback);
  }


  public static void modifyPaypal(String orderId, int status, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    params.put("order_num", orderId);
    // status is sent as the int given, with no range check here.
    params.put("status", status);
    NetHelper.getRequest("/app/andr/modify_status", params, callback);
  }

  public static void paypalSuccess(String paymentId, String type, String
      paymentDetail, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    params.put("country", Locale.getDefault().getCountry());
    // The payment id is sent as order_num, and the payment detail text as order_data.
    params.put("order_num", paymentId);
    params.put("type", type);
    params.put("order_data", paymentDetail);
    NetHelper.postRequest("/app/andr/pay_success", params, callback);
  }

  public static void purchasedSuccess(String json1, String json2, RequestCallback<JSONObject,
      String> callback) {
    RequestParams params = getParams();
    // json1 is sent under time and json2 under json, whatever their content.
    params.put("time", json1);
    params.put("json", json2);
    NetHelper.postRequest("/home/pay/s_membership_android", params, callback);
  }

  public static void getAllProfile(int pageNum, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // pageNum is passed through unchecked, so zero or negative values reach the server as they
    // are.
    params.put("pageNum", pageNum);
    NetHelper.getRequest("/doc/get_all_files", params, callback);
  }

  public static void getHomeInfo(RequestCallback<JSONObject, String> callback) {
    NetHelper.getRequest("/home/info", getParams(), callback);
  }

  public static void saveDice(String location, String importPhotoUrl,
                              RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // The location goes under text and the imported photo URL under dataUrl.
    params.put("text", location);
    params.put("dataUrl", importPhotoUrl);
    NetHelper.postRequest("/dice/save_dices", params, callback);
  }

  public static void getDiceInfo(String localPhotoUrl, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // The local photo URL is the lookup key, sent as dataUrl.
    params.put("dataUrl", localPhotoUrl);
    NetHelper.getRequest("/dice/get_dice_info", params, callback);
  }

  public static void getAllDice(int pageNum, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    params.put("pageNum", pageNum);
    NetHelper.getRequest("/dice/get_all_dices", params, callback);
  }

  public static void deleteProFile(String fileId, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    params.put("fileId", fileId);
    NetHelper.getRequest("/doc/deleted_file", params, callback);
  }

  /**
   * Same fileId field as deleteProFile, sent to the single-file fetch endpoint.
   */
  public static void getProfile(String fileId, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    params.put("fileId", fileId);
    NetHelper.getRequest("/doc/get_one_file", params, callback);
  }

  /**
   * Unlike deleteProFile, this also sends a fixed url_version and targets the del_friend_file
   * endpoint.
   */
  public static void deleteProfileList(String fileID, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    params.put("url_version", "35");
    params.put("fileId", fileID);
    NetHelper.getRequest("/doc/del_friend_file", params, callback);
  }


  public static void userLogin(String fbId, String username, String userImg,
                               RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // The Facebook id, name and image URL are sent under fbId, username and imgUrl.
    params.put("fbId", fbId);
    params.put("username", username);
    params.put("imgUrl", userImg);
    NetHelper.postRequest("/first/login", params, callback);
  }


  /**
   * fileId goes under code and num under time.
   */
  public static void getAstroInfo(String fileId, String num, int type,
                                  RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    params.put("code", fileId);
    params.put("type", type);
    params.put("time", num);
    NetHelper.postRequest("/chart/get_planet_info", params, callback);
  }

  public static void getCelebrity(RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // Sends the same fixed url_version value as deleteProfileList.
    params.put("url_version", "35");
    NetHelper.getRequest("/doc/get_celebrity_list", params, callback);
  }

  public static void getPaypalOrder(RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // Logs both language and country, but only the country is sent.
    Logger.d("paypal", "country: " + Locale.getDefault().getLanguage() + " " + Locale.getDefault
        ().getCountry());
    params.put("country", Locale.getDefault().getCountry());
    NetHelper.getRequest("/app/andr/get_order", params, callback);
  }

  public static void getFateInfo(String fileId, String fileName,
                                 String blackName, String blackBirth,
                                 String result, String blackFileId,
                                 String icon1, String icon2,
                                 RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // Parameter names don't match the keys: blackName goes under username, blackBirth under name2,
    // result under score, blackFileId under filedId and fileName under names.
    params.put("code", fileId);
    params.put("username", blackName);
    params.put("name2", blackBirth);
    params.put("score", result);
    params.put("filedId", blackFileId);
    params.put("icon1", icon1);
    params.put("icon2", icon2);
    params.put("names", fileName);
    NetHelper.postRequest("/chart/get_fate_info", params, callback);
  }

  public static void getTelCode(RequestCallback<JSONObject, String> callback) {
    NetHelper.getRequest("/start/get_tel_code", getParams(), callback);
  }

  public static void userPhoneLogin(String telNum, String telCode, String authCode,
                                    RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // Despite the login role this is a GET; the auth code goes under code, the number under mobile
    // and the dialling code under areaCode.
    params.put("code", authCode);
    params.put("mobile", telNum);
    params.put("areaCode", telCode);
    NetHelper.getRequest("/start/authCode", params, callback);
  }

  public static void getInfoByIp(RequestCallback<JSONObject, String> callback) {
    NetHelper.getRequest("/start/get_info_by_ip", getParams(), callback);
  }


  public static void bindFaceBook(String userId, String fbName, String fbId,
                                  RequestCallback<JSONObject, String> callback) {

    RequestParams params = getParams();
    // The Facebook id is sent as facebookId and the name as username.
    params.put("userId", userId);
    params.put("facebookId", fbId);
    params.put("username", fbName);
    NetHelper.getRequest("/app/sync_facebook", params, callback);
  }

  public static void defaultProfile(String id, RequestCallback<JSONObject, String> callback) {
    RequestParams params = getParams();
    // The id given becomes fileId for the profile to mark as default.
    params.put("fileId", id);
    NetHelper.getRequest("/app/set_doc_default", params, callback);
  }

  /**
   * Sends only the common fields, like appInit, getCountries, getHomeInfo, getTelCode, getInfoByIp
   * and newState.
   */
  public static void findFriendList(RequestCallback<JSONObject, String> callback) {
    NetHelper.getRequest("/invite/get_new_invite", getParams(), callback);
  }

  public static void newState(RequestCallback<JSONObject, String> callback) {
    NetHelper.getRequest("/invite/check_has_invite", getParams(), callback);
  }
}
