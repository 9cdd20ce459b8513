/*
 * Runs a viewer's session in a host's live room on top of BaseLiveActivity, which supplies the
 * shared views, handler, user and message sender. initData plays the host's stream into
 * rlContainer and joins the chat room. onCreate seeds the coin count and checks the room status,
 * showing an exit dialog on failure. Chat-room messages drive the mic link: an agree starts it
 * through the server and the AVChat channel, a link success for this user starts per-minute
 * charging, and a hang-up ends both. onDestroy ends the link, releases the player and leaves the
 * chat room.
 */
package com.talmelia.app.ui.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.talmelia.app.R;
import com.talmelia.app.event.eventbus.CoinAddEvent;
import com.talmelia.app.event.eventbus.RongEvent;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.manager.CoinsManager;
import com.talmelia.app.modules.rongyun.RongIMHelper;
import com.talmelia.app.ui.dialog.OneMessageDialog;
import com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.LivePlayer;
import com.valrato.livesdk.clientlib.yunxin.playerkit.sdk.view.AdvanceSurfaceView;
import com.valrato.netlib.business.bean.ConsumeMicBean;
import com.valrato.netlib.business.bean.LiveRoomStatusBean;
import com.valrato.netlib.business.bean.model.LiveModel;
import com.valrato.netlib.business.presenter.ClientLivePresenter;
import com.valrato.netlib.business.presenter.live.BaseLivePresenter;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.Log;

/**
 * 观众直播间: the viewer side of MasterLiveActivity. The host's stream (videoData) plays in
 * rl_container. A viewer may apply for the mic; once the host agrees, the viewer joins the host's
 * AVChat channel (session_id), and while linked, coins are charged once a minute.
 */
public class ClientLiveActivity extends BaseLiveActivity {
  private static final String TAG = "ClientLiveActivity";
  /**
   * 60 000 ms between charges while linked.
   */
  private static final long CONSUME_INTERVAL = 60 * 1000L;
  private ClientLivePresenter clientLivePresenter;
  private LiveModel liveModel;
  private LivePlayer livePlayer;
  /**
   * True from a successful server start until endMic leaves the channel, so leaveRoom2 runs once
   * per join.
   */
  private boolean inChannel;

  /**
   * Same order as the master side: model and presenter first, then the chat room is joined.
   */
  @Override protected void initData() {
    super.initData();
    // These assignments give the base class this screen's model and presenter.
    isMaster = false;
    liveModel = (LiveModel) getIntent().getSerializableExtra("LiveModel");
    baseLiveModel = liveModel;
    clientLivePresenter = new ClientLivePresenter(getThisActivity());
    baseLivePresenter = clientLivePresenter;
    AdvanceSurfaceView renderView = new AdvanceSurfaceView(getThisActivity());
    rlContainer.addView(renderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    // The player opens the host's stream from videoData and starts once the surface view is
    // attached.
    livePlayer = new LivePlayer(liveModel.videoData);
    livePlayer.setupRenderView(renderView);
    livePlayer.start();
    joinRongRoom(true);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // LiveChatController.isCoinEnough compares this with the mic price.
    linkMicStatus.fakeCoin = CoinsManager.getInstance(getThisActivity()).getCoinCount();
    // The room's users, and the server learns this viewer is in the room.
    refreshRoomList();
    clientLivePresenter.getLatestRoomStatus(liveModel.session_id, liveModel.room_id,
        new BaseLivePresenter.RoomStatusCallback() {
          @Override public void onSuccess(LiveRoomStatusBean bean) {
            // A non-200 code leads to the same exit dialog as a network failure.
            if (bean.code != 200) showExitDialog(bean.message);
          }

          @Override public void onFail(String msg) {
            showExitDialog(msg);
          }
        });
  }

  @Override protected void initView() {
    super.initView();
    llMasterPrice.setVisibility(View.GONE);
    llClientPrice.setVisibility(View.VISIBLE);
    ivSwitch.setVisibility(View.GONE);
    flMicBtn.setVisibility(View.GONE);
    ImageHelper.showCircleImage(ivHead, liveModel.headimgurl);
    tvName.setText(liveModel.username);
    // replace swaps every "1" in the label, not just the first: with a round price of 5, "1 coin /
    // 1 min" becomes "5 coin / 5 min".
    tvConsumeStrategy.setText(tvConsumeStrategy.getText().toString().replace("1", liveModel.getRoundPrice()));
  }

  @Override protected void onReceiveRongEvent(RongEvent event) {
    super.onReceiveRongEvent(event);
    // The user id is compared as text; events for other users only update otherInMic.
    boolean toMe = TextUtils.equals(event.toUserId, mUser.userId + "");
    switch (event.dataType) {
      case "SEND_LINK_APPLY_AGREE":
        startMic();
        break;
      case "SEND_LINK_APPLY_REJECT":
        ToastUtils.show(getThisActivity(), R.string.link_mic_rejected);
        break;
      case "SEND_LINK_SUCCESS":
        if (toMe) {
          linkMicStatus.inLinkMic = true;
          // post runs the first charge at once; consumeRunnable then schedules each later one.
          mHandler.post(consumeRunnable);
        } else {
          linkMicStatus.otherInMic = true;
        }
        break;
      case "SEND_HANG_UP_SUCCESS":
        if (toMe) {
          endMic();
        } else {
          linkMicStatus.otherInMic = false;
        }
        break;
      case "SEND_HANG_UP":
        // 大师挂断了连麦
        showMsgDialog(getString(R.string.client_hung_up), true, null);
        // After the message, endMic leaves the channel and stops charging if a link was running.
        endMic();
        break;
      case "SEND_ROOM_EXIT":
      case "RECEIVE_MASTER_EXCEPTION_EXIT":
        showExitDialog(getString(R.string.live_master_left));
        break;
    }
  }

  @Override protected void onReceiveAddCoinEvent(CoinAddEvent coinAddEvent) {
    super.onReceiveAddCoinEvent(coinAddEvent);
    // Keeps fakeCoin equal to the new total, cast to int, so the mic-price check sees topped-up
    // coins.
    linkMicStatus.fakeCoin = (int) coinAddEvent.total;
  }

  /**
   * The host agreed: the server records the start, then the viewer joins the host's channel, where
   * the host's engine sees it join; if the start fails the host is told with SEND_LINK_FAIL so it
   * can take the next applicant.
   */
  private void startMic() {
    clientLivePresenter.startMic(liveModel.user_id + "", System.currentTimeMillis(), new BaseCallback() {
      @Override public void onSuccess(BaseRespBean bean) {
        Log.D(TAG, "startMic onSuccess");
        // inChannel is set before the join result arrives, so endMic leaves the channel even if
        // the join failed.
        inChannel = true;
        // RTC is enabled before joining; endMic disables it after leaving.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().joinRoom2(liveModel.session_id, AVChatType.AUDIO, logged("joinRoom2"));
      }

      @Override public void onFail(String msg) {
        ToastUtils.show(getThisActivity(), msg);
        mRongMsg.createNewMsg().setDataType("SEND_LINK_FAIL").sendToRong();
      }
    });
  }

  private void endMic() {
    // Leaving the channel does not depend on inLinkMic, since a viewer can be in the channel
    // before SEND_LINK_SUCCESS arrives.
    if (inChannel) {
      inChannel = false;
      AVChatManager.getInstance().leaveRoom2(liveModel.session_id, logged("leaveRoom2"));
      AVChatManager.getInstance().disableRtc();
    }
    // Without a running link no charge is scheduled and no end is reported, so a second endMic,
    // such as in onDestroy after a hang-up, sends nothing.
    if (!linkMicStatus.inLinkMic) return;
    linkMicStatus.inLinkMic = false;
    mHandler.removeCallbacks(consumeRunnable);
    // end_time in seconds, like start_time
    clientLivePresenter.endLinkMic(liveModel.user_id + "", (int) (System.currentTimeMillis() / 1000), new BaseCallback() {
      @Override public void onSuccess(BaseRespBean bean) {
        Log.D(TAG, "endLinkMic onSuccess");
      }

      @Override public void onFail(String msg) {
        Log.D(TAG, "endLinkMic onFail msg= " + msg);
      }
    });
  }

  // Charges one interval now and schedules the next one while the link lasts.
  private Runnable consumeRunnable = new Runnable() {
    @Override public void run() {
      // A failed charge only shows a toast; the next charge is still scheduled.
      clientLivePresenter.consumeCoinInMic(liveModel.user_id + "", liveModel.session_id,
          new ClientLivePresenter.MicConsumeCallback() {
            @Override public void onSuccess(ConsumeMicBean data) {
              Log.D(TAG, "consumeCoinInMic onSuccess");
            }

            @Override public void onFail(String msg) {
              ToastUtils.show(getThisActivity(), msg);
            }
          });
      // It re-posts itself, so only removeCallbacks in endMic stops the chain.
      mHandler.postDelayed(consumeRunnable, CONSUME_INTERVAL);
    }
  };

  /**
   * Builds an AVChat callback that only logs each outcome, tagged with the method name; join and
   * leave results are not acted on.
   */
  private static <T> AVChatCallback<T> logged(final String method) {
    return new AVChatCallback<T>() {
      @Override public void onSuccess(T data) {
        Log.D(TAG, method + " onSuccess");
      }

      @Override public void onFailed(int code) {
        Log.D(TAG, method + " onFailed code= " + code);
      }

      @Override public void onException(Throwable exception) {
        Log.D(TAG, method + " onException " + exception.getMessage());
      }
    };
  }

  private void showExitDialog(String msg) {
    showMsgDialog(msg, false, new OneMessageDialog.NextCallback() {
      @Override public void onNext() {
        // Closing the dialog ends the live session.
        endLive();
      }
    });
  }

  @Override protected void onDestroy() {
    // The mic link ends and the player is released before the base teardown; the chat room is left
    // after it.
    endMic();
    livePlayer.release();
    super.onDestroy();
    RongIMHelper.getInstance().quitRongRoom(baseLiveModel.room_id + "", null);
  }
}
