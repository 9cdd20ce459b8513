/*
 * Declares the server endpoints as a Retrofit interface whose implementation presenters obtain
 * from RetrofitUtil. Each method returns a cold RxJava Observable, so no request is sent until
 * something subscribes, and each emits one parsed reply. Request beans are serialized as bodies by
 * the Retrofit instance's converter, and simple values go out as query parameters. Paths begin
 * with a slash, so Retrofit resolves them against the base URL's host and ignores any path segment
 * in that URL. Endpoints typed ResponseBody skip parsing entirely.
 */
package com.valrato.netlib.net;

import com.valrato.netlib.business.bean.AbstractBean;
import com.valrato.netlib.business.bean.AddQuestionReqBean;
import com.valrato.netlib.business.bean.AidReqBean;
import com.valrato.netlib.business.bean.AppInitReqBean;
import com.valrato.netlib.business.bean.ApplyAnswerReqBean;
import com.valrato.netlib.business.bean.ApplyLiveReqBean;
import com.valrato.netlib.business.bean.AutoGetTeleCodeBean;
import com.valrato.netlib.business.bean.BindSensorIdAndUserIdBean;
import com.valrato.netlib.business.bean.CatCoinListBean;
import com.valrato.netlib.business.bean.ChangeMicReqBean;
import com.valrato.netlib.business.bean.CommonPageReqBean;
import com.valrato.netlib.business.bean.ConsumeMicBean;
import com.valrato.netlib.business.bean.ConsumeMicReqBean;
import com.valrato.netlib.business.bean.CreateLiveBean;
import com.valrato.netlib.business.bean.CreateLiveReqBean;
import com.valrato.netlib.business.bean.DivinationRecordBean;
import com.valrato.netlib.business.bean.EditUserBean;
import com.valrato.netlib.business.bean.EditUserReqBean;
import com.valrato.netlib.business.bean.FBRespBean;
import com.valrato.netlib.business.bean.FcmReqBean;
import com.valrato.netlib.business.bean.FeedBackReqBean;
import com.valrato.netlib.business.bean.GetQuestionBean;
import com.valrato.netlib.business.bean.GetRongTokenBean;
import com.valrato.netlib.business.bean.GetTeleCodeListBean;
import com.valrato.netlib.business.bean.GoogleIapBean;
import com.valrato.netlib.business.bean.GoogleIapReqBean;
import com.valrato.netlib.business.bean.InitBean;
import com.valrato.netlib.business.bean.IntegralListBean;
import com.valrato.netlib.business.bean.LiveDataBean;
import com.valrato.netlib.business.bean.LiveErrorReqBean;
import com.valrato.netlib.business.bean.LiveIdReqBean;
import com.valrato.netlib.business.bean.LiveListBean;
import com.valrato.netlib.business.bean.LiveRoomReqBean;
import com.valrato.netlib.business.bean.LiveRoomStatusBean;
import com.valrato.netlib.business.bean.LiveTimeReqBean;
import com.valrato.netlib.business.bean.LoginReqBean;
import com.valrato.netlib.business.bean.MessageCenterListBean;
import com.valrato.netlib.business.bean.MineAnswerListBean;
import com.valrato.netlib.business.bean.MineQuestionListBean;
import com.valrato.netlib.business.bean.MineReplyQuestionListBean;
import com.valrato.netlib.business.bean.NoticeBean;
import com.valrato.netlib.business.bean.QiNiuBean;
import com.valrato.netlib.business.bean.QidReqBean;
import com.valrato.netlib.business.bean.QuestionInfoBean;
import com.valrato.netlib.business.bean.QuestionInfoReqBean;
import com.valrato.netlib.business.bean.QuestionListBean;
import com.valrato.netlib.business.bean.ReportReqBean;
import com.valrato.netlib.business.bean.RoomUserListBean;
import com.valrato.netlib.business.bean.SaveRecordReqBean;
import com.valrato.netlib.business.bean.SendCodeBean;
import com.valrato.netlib.business.bean.SensorPorpertiesBean;
import com.valrato.netlib.business.bean.SignInBean;
import com.valrato.netlib.business.bean.StatisticsReqBean;
import com.valrato.netlib.business.bean.SubmitAnswerBean;
import com.valrato.netlib.business.bean.SubmitAnswerReqBean;
import com.valrato.netlib.business.bean.TargetQuestionReqBean;
import com.valrato.netlib.business.bean.UploadYunxinReqBean;
import com.valrato.netlib.business.bean.UserModelBean;
import com.valrato.netlib.business.bean.YunXinTokenBean;
import com.valrato.netlib.net.bean.BaseReqBean;
import com.valrato.netlib.net.bean.BaseRespBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IRetrofitService {

    //-----------------basic-----------------------//

    //c-login start
    @POST("/api/user/login")
    Observable<UserModelBean> login(@Body LoginReqBean bean);

    /**
     * Every map entry becomes its own query parameter. A null key or value makes Retrofit throw,
     * and HashMap iteration leaves the parameter order unspecified.
     */
    @GET("/api/sms/send")
    Observable<SendCodeBean> sendCode(@QueryMap HashMap<String, String> tels);

    @GET("/api/sms/get_tel_code")
    Observable<AutoGetTeleCodeBean> autoGetTeleCode();

    /**
     * Plain GET with no parameters, parsed as GetTeleCodeListBean.
     */
    @GET("/api/sms/get_tel_code_list")
    Observable<GetTeleCodeListBean> getTeleCodeList();
    //c-login end

    //c-question start
    @POST("/api/question/add_question")
    Observable<ResponseBody> addQuestion(@Body AddQuestionReqBean bean);

    /**
     * Raw ResponseBody result: nothing is parsed, and the subscriber must close the body, or its
     * connection is not released.
     */
    @POST("/api/question/check_read")
    Observable<ResponseBody> checkRead(@Body BaseReqBean bean);

    /**
     * Shares GetQuestionBean with getQuestion below, so both replies must fit the same fields.
     */
    @POST("/api/question/get_direct_question")
    Observable<GetQuestionBean> getDirectQuestion(@Body QuestionInfoReqBean bean);

    /**
     * Posts to get_answer despite the method name, and reads the reply as GetQuestionBean.
     */
    @POST("/api/question/get_answer")
    Observable<GetQuestionBean> getQuestion(@Body BaseReqBean bean);

    /**
     * The question is identified by the QidReqBean body, and the reply parses as QuestionInfoBean.
     */
    @POST("/api/question/get_question_info")
    Observable<QuestionInfoBean> getQuestionInfo(@Body QidReqBean bean);

    /**
     * Paging goes in the URL here. For example, page 2 with pageSize 20 requests
     * /api/question/get_list?page=2&pageSize=20, and since ints can't be null, both parameters are
     * always sent.
     */
    @GET("/api/question/get_list")
    Observable<QuestionListBean> getQuestionList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same QuestionListBean as getQuestionList, but selected by the posted TargetQuestionReqBean
     * instead of query paging.
     */
    @POST("/api/question/get_direct_list")
    Observable<QuestionListBean> getTargetQuestionList(@Body TargetQuestionReqBean bean);

    /**
     * The CommonPageReqBean body is reused by six more list endpoints below, so a change to that
     * bean affects all of them.
     */
    @POST("/api/question/get_my_question_list")
    Observable<MineQuestionListBean> mineQuestionList(@Body CommonPageReqBean bean);

    /**
     * Hits get_answer_list but parses MineReplyQuestionListBean; the type must match the shape the
     * server returns there.
     */
    @POST("/api/question/get_answer_list")
    Observable<MineReplyQuestionListBean> mineReplyAnswerList(@Body CommonPageReqBean bean);

    /**
     * Same paging body as the other lists, with its own result type.
     */
    @POST("/api/question/get_message_list")
    Observable<MessageCenterListBean> messageCenterList(@Body CommonPageReqBean bean);

    /**
     * Typed BaseRespBean, so only the fields BaseRespBean declares can be read from the reply.
     */
    @POST("/api/question/apply_for_answer")
    Observable<BaseRespBean> applyForAnswer(@Body ApplyAnswerReqBean bean);

    /**
     * Returns SubmitAnswerBean, unlike the envelope-only answer actions around it.
     */
    @POST("/api/question/answer")
    Observable<SubmitAnswerBean> submitAnswer(@Body SubmitAnswerReqBean bean);

    @POST("/api/question/give_up_answer")
    Observable<BaseRespBean> giveUpAnswer(@Body QidReqBean bean);

    /**
     * Posts to report_answer, whatever the method name suggests.
     */
    @POST("/api/question/report_answer")
    Observable<BaseRespBean> reportMyReply(@Body ReportReqBean bean);

    /**
     * AidReqBean names the answer; the reply is envelope-only.
     */
    @POST("/api/question/read_answer")
    Observable<BaseRespBean> readAnswer(@Body AidReqBean bean);

    @POST("/api/question/get_my_answer_list")
    Observable<MineAnswerListBean> mineAnswerList(@Body CommonPageReqBean bean);

    /**
     * Lives under the question path but posts a LiveTimeReqBean.
     */
    @POST("/api/question/edit_live_time")
    Observable<BaseRespBean> editLiveTime(@Body LiveTimeReqBean bean);
    //c-question end

    //c-user start
    @POST("/api/user/get_user_info")
    Observable<UserModelBean> getUserInfo(@Body BaseReqBean bean);

    /**
     * Envelope-only reply to the shared BaseReqBean body, the same body type that getUserInfo
     * sends.
     */
    @POST("/api/user/logout")
    Observable<BaseRespBean> logOut(@Body BaseReqBean bean);
    //c-user end

    //c-设置 start
    @POST("/api/user/change_info")
    Observable<EditUserBean> editUser(@Body EditUserReqBean bean);

    /**
     * Sends the device's Firebase Cloud Messaging token inside FcmReqBean.
     */
    @POST("/api/common/bind_android_device_token")
    Observable<BaseRespBean> sendFcmToken(@Body FcmReqBean bean);

    @POST("/api/common/notice_info")
    Observable<NoticeBean> getNoticeInfo(@Body BaseReqBean bean);

    @GET("/api/common/get_qiniu_token")
    Observable<QiNiuBean> getQiniuToken(@Query("bucket") String bucket);

    /**
     * The only endpoint under tarot_api; it replies with FBRespBean.
     */
    @POST("/api/tarot_api/save_feedback_info")
    Observable<FBRespBean> feedback(@Body FeedBackReqBean bean);

    @POST("/api/user/edit_intro")
    Observable<BaseRespBean> updateAbstract(@Body AbstractBean bean);
    //c-设置 end

    // 支付管理
    @POST("/api/pay/recharge_and")
    Observable<GoogleIapBean> rechargeVerify(@Body GoogleIapReqBean bean);


    @POST("/api/divination/save_record")
    Observable<BaseRespBean> saveRecord(@Body SaveRecordReqBean bean);


    @POST("/api/common/data_statistics")
    Observable<BaseRespBean> sendStatistics(@Body StatisticsReqBean bean);

    /**
     * Posts AppInitReqBean and parses the reply as InitBean.
     */
    @POST("/api/common/app_init")
    Observable<InitBean> appInit(@Body AppInitReqBean bean);

    /**
     * Raw body again; subscribers must close it.
     */
    @POST("/api/sensors/login_relevance_sensors")
    Observable<ResponseBody> bindSensorIdAndUserId(@Body BindSensorIdAndUserIdBean bean);

    /**
     * Raw body; SensorPorpertiesBean is sent as spelled.
     */
    @POST("/api/sensors/sensor_set_properties")
    Observable<ResponseBody> commitPresetProperties(@Body SensorPorpertiesBean bean);

    /**
     * Sends the shared base body and parses SignInBean.
     */
    @POST("/api/common/sign_in")
    Observable<SignInBean> signUserIn(@Body BaseReqBean bean);

    /**
     * Paged through the shared CommonPageReqBean body, parsed as CatCoinListBean.
     */
    @POST("/api/common/get_cat_coin_records")
    Observable<CatCoinListBean> getCatCoinRecord(@Body CommonPageReqBean bean);

    /**
     * Same paging body, parsed as IntegralListBean.
     */
    @POST("/api/common/get_integral_records")
    Observable<IntegralListBean> getIntegralRecord(@Body CommonPageReqBean bean);

    /**
     * Same paging body, parsed as DivinationRecordBean.
     */
    @POST("/api/divination/get_divination_record")
    Observable<DivinationRecordBean> getDivinationRecord(@Body CommonPageReqBean bean);

    // 云信相关接口
    @POST("/api/chat_room/get_user_yx_token")
    Observable<YunXinTokenBean> getYunXinToken(@Body BaseReqBean bean);

    /**
     * Envelope-only reply to the posted UploadYunxinReqBean.
     */
    @POST("/api/chat_room/update_session_channelId")
    Observable<BaseRespBean> uploadYunxinChannelId(@Body UploadYunxinReqBean bean);

    // 直播相关接口
    @GET("/api/chat_room/get_chat_room_list")
    Observable<LiveListBean> getLiveList(@Query("area") String area, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Sends the shared base body and parses LiveDataBean.
     */
    @POST("/api/chat_room/get_live_data")
    Observable<LiveDataBean> getLiveData(@Body BaseReqBean bean);

    /**
     * CreateLiveReqBean body, parsed as CreateLiveBean.
     */
    @POST("/api/chat_room/create_chat_room")
    Observable<CreateLiveBean> createLiveRoom(@Body CreateLiveReqBean bean);

    /**
     * The posted LiveRoomReqBean also serves exitLiveRoom and getLatestRoomStatus.
     */
    @POST("/api/chat_room/get_room_user_list")
    Observable<RoomUserListBean> getRoomUserList(@Body LiveRoomReqBean bean);

    /**
     * Envelope-only result for an ApplyLiveReqBean.
     */
    @POST("/api/chat_room/apply_for_live")
    Observable<BaseRespBean> applyForLive(@Body ApplyLiveReqBean bean);

    @POST("/api/chat_room/user_drop_out_room")
    Observable<BaseRespBean> exitLiveRoom(@Body LiveRoomReqBean bean);

    /**
     * Posts to get_rclout_token and parses GetRongTokenBean.
     */
    @POST("/api/chat_room/get_rclout_token")
    Observable<GetRongTokenBean> getRongToken(@Body BaseReqBean bean);

    /**
     * Posts to on_live_all and parses ConsumeMicBean.
     */
    @POST("/api/chat_room/on_live_all")
    Observable<ConsumeMicBean> consumeCoinInMic(@Body ConsumeMicReqBean bean);

    /**
     * Envelope-only result for a ChangeMicReqBean.
     */
    @POST("/api/chat_room/change_room_mic")
    Observable<BaseRespBean> changeRoomMic(@Body ChangeMicReqBean bean);

    /**
     * Starting and ending a link both post the same LiveIdReqBean shape.
     */
    @POST("/api/chat_room/link_mike_start")
    Observable<BaseRespBean> startMic(@Body LiveIdReqBean bean);

    /**
     * Envelope-only counterpart to startMic.
     */
    @POST("/api/chat_room/link_mike_end")
    Observable<BaseRespBean> endLinkMike(@Body LiveIdReqBean bean);

    /**
     * Parses LiveRoomStatusBean from the posted room bean.
     */
    @POST("/api/chat_room/get_room_new_status")
    Observable<LiveRoomStatusBean> getLatestRoomStatus(@Body LiveRoomReqBean bean);

    /**
     * Envelope-only result for a LiveErrorReqBean.
     */
    @POST("/api/chat_room/live_error_statistics")
    Observable<BaseRespBean> sendLiveErrorStatistics(@Body LiveErrorReqBean bean);

    //pingpp 支付

    /**
     * 获取ping++支付信息
     */
    @GET("/pay/create_ping_data")
    Observable<ResponseBody> getPingPayCharge(@Query("userId") String userId, @Query("channel") String channel, @Query("goods_type") String type);

}
