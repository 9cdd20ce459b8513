/*
 * Runs the broadcaster's side of a live room. initData fills the base class's shared baseLiveModel
 * and baseLivePresenter fields, sets up MasterLiveProxy with the room's session, room and user
 * ids, and joins the chat room. SDK events that reach liveEventCallbacks send link-mic messages
 * through mRongMsg, and onReceiveRongEvent updates the shared linkMicStatus and the end-mic button
 * from the replies. The mic button hangs up the current guest, and onDestroy hangs up any open
 * link, leaves the room and releases the SDK client.
 */
package com.talmelia.app.ui.activity.live;

import android.view.View;

import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talmelia.app.R;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.event.eventbus.RongEvent;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.modules.rongyun.RongIMHelper;
import com.talmelia.app.ui.dialog.OneMessageDialog;
import com.valrato.livesdk.common.LiveConfig;
import com.valrato.livesdk.masterlib.ILiveEventCallbacks;
import com.valrato.livesdk.masterlib.MasterLiveProxy;
import com.valrato.netlib.business.bean.model.CreateLiveModel;
import com.valrato.netlib.business.presenter.MasterLivePresenter;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.Log;

/**
 * 大师直播间
 */

public class MasterLiveActivity extends BaseLiveActivity {
  private static final String TAG = "MasterLiveActivity";
  private MasterLivePresenter masterLivePresenter;
  private MasterLiveProxy masterLiveProxy;
  private CreateLiveModel liveModel;

  /**
   * initView reads liveModel.type and liveModel.getRoundPrice, so it relies on this method having
   * set liveModel. The Intent must carry a CreateLiveModel under the "CreateLiveModel" key, or the
   * field reads below throw.
   */
  @Override protected void initData() {
    super.initData();
    isMaster = true;
    liveModel = (CreateLiveModel) getIntent().getSerializableExtra("CreateLiveModel");
    // The same model and presenter are also stored in the base class fields, so shared
    // BaseLiveActivity code works on the same objects.
    baseLiveModel = liveModel;

    masterLivePresenter = new MasterLivePresenter(getThisActivity());
    baseLivePresenter = masterLivePresenter;

    masterLiveProxy = MasterLiveProxy.getInstance();
    LiveConfig liveConfig = new LiveConfig();
    liveConfig.chatSessionId = liveModel.session_id;
    liveConfig.roomId = liveModel.room_id;
    // liveId is the broadcaster's user_id and userId is the logged-in user's id, both turned into
    // strings by concatenating an empty string.
    liveConfig.liveId = liveModel.user_id + "";
    liveConfig.userId = mUser.userId+"";
    // rlContainer hosts the video. liveEventCallbacks is a field initializer, so it already exists
    // by the time initData passes it in.
    masterLiveProxy.init(getThisActivity(), liveModel.third_service, liveModel.type, rlContainer,
        liveEventCallbacks,liveModel.videoData,liveConfig);
    // The first join passes true, and onResume rejoins with false.
    joinRongRoom(true);
  }

  @Override protected void onResume() {
    super.onResume();
    // masterLiveProxy is set only in initData, so the check skips the rejoin until setup has run.
    if (masterLiveProxy != null) {
      joinRongRoom(false);
    }
  }

  @Override protected void initView() {
    super.initView();
    llMasterPrice.setVisibility(View.VISIBLE);
    llClientPrice.setVisibility(View.GONE);
    // The camera-switch button shows only when liveModel.type is 1.
    ivSwitch.setVisibility(liveModel.type != 1 ? View.GONE : View.VISIBLE);
    ImageHelper.showCircleImage(ivHead,
        AccountManager.getInstance(getThisActivity()).getUser().headImgUrl);
    tvName.setText(AccountManager.getInstance(getThisActivity()).getUser().name);

    String strConsumeStrategy = tvConsumeStrategy.getText().toString();
    // String.replace swaps every "1" in the layout text. For example, with a round price of "20",
    // "1 per round" becomes "20 per round".
    strConsumeStrategy = strConsumeStrategy.replace("1", liveModel.getRoundPrice());
    tvConsumeStrategy.setText(strConsumeStrategy);
    tvEndMic.setVisibility(View.GONE);
  }

  @Override protected void onReceiveRongEvent(RongEvent rongEvent) {
    super.onReceiveRongEvent(rongEvent);
    switch (rongEvent.dataType) {
      // The broadcaster receives a guest's link success, so the pending allowMicUserId becomes
      // curMicUserId and the pending slot and allowStamp are cleared. If no guest was pending, a
      // toast is shown, but inLinkMic is still set.
      case "SEND_LINK_SUCCESS":
        if (linkMicStatus.allowMicUserId == null) {
          Log.E(TAG, getString(R.string.link_too_long));
          ToastUtils.show(getThisActivity(), getString(R.string.link_too_long));
        }
        //大师收到客户连麦成功
        tvEndMic.setVisibility(View.VISIBLE);
        linkMicStatus.inLinkMic = true;
        linkMicStatus.curMicUserId = linkMicStatus.allowMicUserId;
        linkMicStatus.allowMicUserId = null;
        linkMicStatus.allowStamp = 0;
        Log.E("3 allowMicUserId= " + linkMicStatus.allowMicUserId);
        Log.E("3 curMicUserId= " + linkMicStatus.curMicUserId);
        break;
      // Another user took the link, so only the pending request is dropped. curMicUserId and
      // inLinkMic are left unchanged.
      case "SEND_LINK_FAIL":
        //大师收到其他人连麦成功
        linkMicStatus.allowMicUserId = null;
        linkMicStatus.allowStamp = 0;
        Log.E("2 allowMicUserId= " + linkMicStatus.allowMicUserId);
        break;
      // All link state is reset here. isHangupFromMaster tells which side ended the link. If the
      // guest hung up, a dialog says so. If the broadcaster hung up, the flag is cleared for the
      // next link.
      case "SEND_HANG_UP_SUCCESS":
        //大师收到挂断成功
        tvEndMic.setVisibility(View.GONE);
        linkMicStatus.allowMicUserId = null;
        linkMicStatus.curMicUserId = null;
        linkMicStatus.inLinkMic = false;
        if (!linkMicStatus.isHangupFromMaster){
          OneMessageDialog dialog =
              new OneMessageDialog(getThisActivity(), getString(R.string.client_hung_up), null);
          dialog.setIcon(R.drawable.ic_link_mic_end);
          dialog.show();
          VdsAgent.showDialog(dialog);
        }else {
          linkMicStatus.isHangupFromMaster = false;
        }
        break;
    }
  }

  @OnClick(R.id.iv_switch) public void onSwitch(View view) {
    masterLiveProxy.switchCamera();
  }

  /**
   * The button acts only during a link, and otherwise it only logs. Setting isHangupFromMaster
   * after sending SEND_HANG_UP stops the later SEND_HANG_UP_SUCCESS from showing the guest-hung-up
   * dialog.
   */
  @OnClick(R.id.fl_mic_btn) public void onMicClick(View view) {
    Log.D(TAG, "onMicClick inLinkMic= " + linkMicStatus.inLinkMic);
    if (linkMicStatus.inLinkMic) {
      if (linkMicStatus.curMicUserId == null) {
        Log.E(TAG, getString(R.string.link_too_long));
        ToastUtils.show(getThisActivity(), getString(R.string.link_too_long));
      } else {
        //大师点击挂断
        mRongMsg.createNewMsg()
            .setDataType("SEND_HANG_UP")
            .setToUserId(linkMicStatus.curMicUserId)
            .sendToRong();
        linkMicStatus.isHangupFromMaster = true;
      }
    } else {
      Log.E(TAG, "onMicClick");
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // An open link is hung up before the room is left and the SDK client is released.
    if (linkMicStatus.inLinkMic) {
      mRongMsg.createNewMsg().setDataType("SEND_HANG_UP").setToUserId(linkMicStatus.curMicUserId)
          .sendToRong();
    }
    RongIMHelper.getInstance().quitRongRoom(baseLiveModel.room_id + "", null);
    Log.D(TAG,"onDestroy");
    masterLiveProxy.releaseClient();
  }

  /**
   * Three callbacks only log. The other four upload the channel id or send a message.
   */
  private ILiveEventCallbacks liveEventCallbacks = new ILiveEventCallbacks() {
    @Override public void onUserApplyLink(String strLivePeerId, String strUserId,
        String strUserData) {
      Log.D(TAG,"onUserApplyLink strLivePeerId= "+strLivePeerId+" strUserId= "+strUserId+" strUserData= "+strUserData);
    }

    @Override public void onHangUpLine(int nCode, String linkUserId) {
      Log.D(TAG,"onHangUpLine nCode= "+nCode+" linkUserId= "+linkUserId);
    }

    @Override public void onRtcStreamReconnecting(int nTimes) {
      Log.D(TAG,"onRtcStreamReconnecting nTimes= "+nTimes);
    }

    @Override public void onJoinRoomSuccess(String chatSessionId, long chatId) {
      Log.D(TAG,"onJoinRoomSuccess chatSessionId= "+chatSessionId+" chatId= "+chatId);
      // chatId is a long, so it is turned into a string for the upload.
      uploadYunxinChannelId(chatSessionId, chatId +"");
    }

    // A guest joined the media channel, so the guest still held in allowMicUserId is told the link
    // succeeded.
    @Override public void onUserJoined(String account) {
      Log.D(TAG,"onUserJoined account= "+account);
      //大师通知客户连麦成功
      mRongMsg.createNewMsg().setDataType("SEND_LINK_SUCCESS")
          .setToUserId(linkMicStatus.allowMicUserId).send();
    }

    // The hang-up completion goes to the guest in curMicUserId. The SEND_HANG_UP_SUCCESS handler
    // is what clears that id.
    @Override public void onUserLeave(String account, int event) {
      Log.D(TAG,"onUserLeave account= "+account+" event= "+event);
      //大师通知客户挂断成功
      mRongMsg.createNewMsg().setDataType("SEND_HANG_UP_SUCCESS")
          .setToUserId(linkMicStatus.curMicUserId).send();
    }

    @Override public void onError(int sdkCode, int methodId) {
      String errMsg = "";
      // methodId 1 maps to the room-creation failure text. Any other id gets raw codes, so sdkCode
      // 5 with methodId 3 gives "sdkCode:5;methodId:3". The text is posted as
      // ON_EXCEPTION_RECEIVE, and DEV builds also show it in a toast.
      if (methodId == 1){
        errMsg = getString(R.string.create_live_room_fail);
      }else {
        errMsg = "sdkCode:" + sdkCode + ";methodId:" + methodId;
      }
      mRongMsg.createNewMsg().setDataType("ON_EXCEPTION_RECEIVE").setException(errMsg).sendToBus();

      if (DEVConfig.DEV) {
        String msg = "sdkCode:" + sdkCode + ";methodId:" + methodId;
        ToastUtils.show(getThisActivity(), msg);
        Log.D(TAG,msg);
      }
    }
  };

  /**
   * Both results are only logged, so a failed upload leaves the live running unchanged.
   */
  protected void uploadYunxinChannelId(String chatSessionId, String chatId) {
    masterLivePresenter.uploadYunxinChannelId(chatSessionId, chatId, new BaseCallback() {
      @Override public void onSuccess(BaseRespBean respBean) {
        Log.D(TAG,"uploadYunxinChannelId onSuccess");
      }

      @Override public void onFail(String msgErr) {
        Log.D(TAG,"uploadYunxinChannelId onFail msg= "+msgErr);
      }
    });
  }

  @Override protected void onFinish() {
    super.onFinish();
    // EndLiveActivity opens after the base finish handling has run.
    ClassUtil.startActivitySlideInRight(getThisActivity(), EndLiveActivity.class);
  }
}
