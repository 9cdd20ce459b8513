/*
 * Base screen for a live room, shared by the host (isMaster) and client subclasses. onCreate loads
 * the user and lets the subclass fill baseLiveModel and baseLivePresenter through initData. It
 * then builds the lists and wires the chat and tarot controllers to a RongEvent bound to the room.
 * Room messages arrive on the event bus in onEventRong, which refreshes the user list, adds chat
 * lines, settles mic requests on the host, and passes role-specific events to onReceiveRongEvent.
 * Leaving goes through endLive or onDestroy into exitToServer, which tells the server and the room
 * and then finishes; firstStatus keeps the join, enter and exit steps from repeating.
 */
package com.talmelia.app.ui.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.base.BasePresenterActivity;
import com.talmelia.app.config.DEVConfig;
import com.talmelia.app.data.model.local.FirstStatus;
import com.talmelia.app.data.model.local.LinkMicStatus;
import com.talmelia.app.data.model.local.TarotCardModel;
import com.talmelia.app.event.eventbus.CoinAddEvent;
import com.talmelia.app.event.eventbus.RongEvent;
import com.talmelia.app.event.eventbus.UserEvent;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.modules.rongyun.RongIMHelper;
import com.talmelia.app.net.bean.User;
import com.talmelia.app.ui.adapter.LiveMessageAdapter;
import com.talmelia.app.ui.adapter.LiveUserAdapter;
import com.talmelia.app.ui.controller.LiveChatController;
import com.talmelia.app.ui.controller.LiveTarotController;
import com.talmelia.app.ui.dialog.AllowMicDialog;
import com.talmelia.app.ui.dialog.BaseYesNoDialog;
import com.talmelia.app.ui.dialog.LiveExitDialog;
import com.talmelia.app.ui.dialog.OneMessageDialog;
import com.valrato.netlib.business.bean.RoomUserListBean;
import com.valrato.netlib.business.bean.model.BaseLiveModel;
import com.valrato.netlib.business.presenter.live.BaseLivePresenter;
import com.valrato.netlib.collect.ErrorCollectAction;
import com.valrato.netlib.net.BaseCallback;
import com.valrato.netlib.net.bean.BaseRespBean;
import com.valrato.toollib.android.chartlibutil.ClassUtil;
import com.valrato.toollib.android.chartlibutil.ToastUtils;
import com.valrato.toollib.android.util.InputMethodUtil;
import com.valrato.toollib.android.util.Log;
import com.valrato.toollib.android.util.RingToneUtil;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLiveActivity extends BasePresenterActivity
{
	protected static final String TAG = "BaseLiveActivity";
	/**
	 * Static, so it is shared by every instance and must be set before launch: startThisActivity
	 * reads it to pick the subclass, and onEventRong reads it to choose the host or client branch.
	 */
	public static boolean isMaster;

	@BindView(R.id.rl_container) RelativeLayout rlContainer;
	@BindView(R.id.iv_head) ImageView ivHead;
	@BindView(R.id.tv_name) TextView tvName;
	@BindView(R.id.iv_switch) ImageView ivSwitch;
	@BindView(R.id.rv_live_user_list) RecyclerView rvLiveUsers;
	@BindView(R.id.rv_live_message) RecyclerView rvLiveMessages;
	@BindView(R.id.ll_live_talk) LinearLayout llTalk;
	@BindView(R.id.iv_live_close) ImageView ivLiveClose;
	@BindView(R.id.fl_mic_btn) FrameLayout flMicBtn;
	@BindView(R.id.tv_start_mic) TextView tvStartMic;
	@BindView(R.id.tv_end_mic) TextView tvEndMic;
	@BindView(R.id.v_live_msg_cover) View vLiveMsgCover;
	@BindView(R.id.tv_consume_strategy) TextView tvConsumeStrategy;
	@BindView(R.id.rl_live_chat_input) RelativeLayout rlChatInput;
	@BindView(R.id.ll_live_card) LinearLayout llTarotCard;
	@BindView(R.id.ll_master_price) LinearLayout llMasterPrice;
	@BindView(R.id.ll_client_price) LinearLayout llClientPrice;

	/**
	 * Built in onCreate from isMaster and the model's third_service. On the host, allowMicUserId
	 * and allowStamp record the one applicant granted the mic, and inLinkMic is read to reject
	 * other applicants.
	 */
	protected LinkMicStatus linkMicStatus;

	protected LiveUserAdapter liveUserAdapter;
	protected LiveMessageAdapter liveMessageAdapter;
	protected LiveChatController chatController;
	protected LiveTarotController tarotController;

	/**
	 * Per-activity flags. startJoinRoom gates the periodic re-join, hasSendEnter limits the enter
	 * notice or failure event to one, and hasSendExit stops onDestroy from exiting again after
	 * endLive.
	 */
	protected FirstStatus firstStatus = new FirstStatus();

	protected BaseLiveModel baseLiveModel;
	protected BaseLivePresenter baseLivePresenter;
	protected RongEvent mRongMsg;
	protected User mUser;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the value is already in place when the parent's onCreate
		// runs.
		registerEventBusInParent = false;
		super.onCreate(savedInstanceState);
		mUser = AccountManager.getInstance(getThisActivity()).getUser();
		// initData must assign baseLiveModel and baseLivePresenter; the lines below dereference
		// baseLiveModel, so an override that leaves it null makes onCreate fail.
		initData();
		initView();
		linkMicStatus = new LinkMicStatus(isMaster, baseLiveModel.third_service);
		chatController = new LiveChatController(rlChatInput);
		// Message builder bound to the current user and this room, and every createNewMsg call
		// below starts from it. The numeric room_id becomes a string by concatenation, so 1024
		// gives "1024".
		mRongMsg = new RongEvent(AccountManager.getInstance(getThisActivity()).getUser(), "" + baseLiveModel.room_id);
		chatController.setActivityInfo(getThisActivity(), baseLivePresenter, mRongMsg, baseLiveModel);
		chatController.setLinkMic(linkMicStatus);

		tarotController = new LiveTarotController(llTarotCard);
		tarotController.setActivityInfo(getThisActivity());
	}


	@Override
	protected int getLayoutResId()
	{
		return R.layout.ac_master_live;
	}

	protected void initData()
	{
	}

	protected void showMsgDialog(String msg, boolean isCancelable, OneMessageDialog.NextCallback nextCallback)
	{
		// A null or empty message shows no dialog at all.
		if (TextUtils.isEmpty(msg))
		{
			return;
		}
		OneMessageDialog oneMessageDialog = new OneMessageDialog(getThisActivity(), msg, isCancelable, nextCallback);
		oneMessageDialog.show();
		VdsAgent.showDialog(oneMessageDialog);
	}

	// Re-joins the chat room every 30 seconds once the first join has started
	private Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Before joinRongRoom(true) has run, the runnable does nothing and does not reschedule
			// itself, so the only pending post is the one from onResume.
			if (firstStatus.startJoinRoom)
			{
				// Rescheduled before the join call, so the cycle continues whatever the join
				// outcome until onPause removes it.
				mHandler.postDelayed(runnable, 30000L);
				joinRongRoom(false);
			}
		}
	};

	@Override
	protected void onResume()
	{
		super.onResume();

		// Each resume starts a fresh 30-second cycle, and onPause cancels it, so re-joins happen
		// only between resume and pause.
		mHandler.postDelayed(runnable, 30000L);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mHandler.removeCallbacks(runnable);
	}

	/**
	 * isFirst true marks the first join and enables the periodic re-join; the runnable passes
	 * false. Because of hasSendEnter, the enter notice or the failure event is sent at most once
	 * across all calls.
	 */
	protected void joinRongRoom(final boolean isFirst)
	{
		if (isFirst)
		{
			firstStatus.startJoinRoom = true;
		}
		RongIMHelper.getInstance().joinRongRoom(baseLiveModel.room_id,
				isFirst, new RongIMClient.OperationCallback()
				{
					@Override
					public void onSuccess()
					{
						if (!firstStatus.hasSendEnter)
						{
							firstStatus.hasSendEnter = true;
							mRongMsg.createNewMsg()
									.setDataType("SEND_ROOM_ENTER")
									.sendToRong();
						}
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode)
					{
						// On the first result only, a failure posts ON_EXCEPTION_RECEIVE on the
						// local bus, and onEventRong turns it into a dialog that ends the live.
						if (!firstStatus.hasSendEnter)
						{
							firstStatus.hasSendEnter = true;
							mRongMsg.createNewMsg()
									.setDataType("ON_EXCEPTION_RECEIVE")
									.setException(getString(R.string.create_live_room_fail))
									.sendToBus();
							if (DEVConfig.DEV)
							{
								ToastUtils.show(getThisActivity(), "" + errorCode);
							}
						}

						// Every join error is reported, including those from periodic re-joins,
						// with the first-join flag and room id in the extra field.
						new ErrorCollectAction.Builder().setType("rongyun")
								.setErrorCode(errorCode.getValue())
								.setMethod("joinRongRoom")
								.setErrorMessage(errorCode.getMessage())
								.setLiveId(baseLiveModel.user_id + "")
								.setExtra("isFirst:" + isFirst + ";roomId:" + baseLiveModel.room_id).build().send();
					}
				});
	}

	@Override
	protected void onUserEvent(UserEvent event)
	{
		super.onUserEvent(event);
		Log.D(TAG, "onUserEvent event= " + event.toString());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAddCoin(CoinAddEvent coinAddEvent)
	{
		onReceiveAddCoinEvent(coinAddEvent);
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventRong(final RongEvent event)
	{
		Log.D(TAG, "onEventRong event.dataType= " + event.dataType);
		Log.D(TAG, "onEventRong linkMicStatus json= " + JSON.toJSONString(linkMicStatus));
		// Routing depends on both the message type and the static isMaster role. Most
		// role-specific types are forwarded to onReceiveRongEvent for the subclass, and unknown
		// types are only logged.
		switch (event.dataType)
		{
			case "SEND_ROOM_ENTER":
				refreshRoomList();
				if (isMaster)
				{
					// A member joined: the list is reloaded for everyone, and only the host also
					// hears the alert.
					RingToneUtil.startAlarm(getThisActivity());
				}
				break;
			case "SEND_ROOM_EXIT":
				Log.D("baseLiveModel.user_id= " + baseLiveModel.user_id);
				refreshRoomList();

				// Only a client reacts, and only when the leaving user is the room's host;
				// baseLiveModel.user_id is compared as a string.
				if (!isMaster && TextUtils.equals(event.userId, baseLiveModel.user_id + ""))
				{
					onReceiveRongEvent(event);
				}
				break;
			case "SEND_TEXT":
			case "SEND_TAROT":
				vLiveMsgCover.getVisibility();
				Log.D(TAG, "onEventRong addData event.content= " + event.content);
				// Inserted at index 0 because the message list uses a reversed layout, so position
				// 0 is the newest item, shown at the bottom.
				liveMessageAdapter.addData(0, event);
				rvLiveMessages.smoothScrollToPosition(0);
				break;
			case "SEND_LINK_APPLY":
				Log.D(TAG, "linkMicStatus.inLinkMic= " + linkMicStatus.inLinkMic + " linkMicStatus.allowMicUserId= " + linkMicStatus.allowMicUserId);
				if (isMaster)
				{
					// A grant older than 15000 ms is dropped. For example, allowStamp 10000 and a
					// current time of 26000 give 16000 > 15000, so allowMicUserId is cleared and a
					// new applicant can be considered.
					if (System.currentTimeMillis() - linkMicStatus.allowStamp > 1000 * 15)
						linkMicStatus.allowMicUserId = null;
					// A busy host, with an active link or a still-fresh grant, rejects the
					// applicant at once.
					if (linkMicStatus.inLinkMic || linkMicStatus.allowMicUserId != null)
					{
						mRongMsg.createNewMsg()
								.setToUserId(event.userId)
								.setDataType("SEND_LINK_APPLY_REJECT")
								.sendToRong();
					}
					else
					{
						// While a request dialog is open, a repeat from the same user is ignored
						// and any other user is rejected, so only one request is shown at a time.
						if (AllowMicDialog.isShow())
						{
							if (!AllowMicDialog.equal(event.userId))
							{
								mRongMsg.createNewMsg()
										.setToUserId(event.userId)
										.setDataType("SEND_LINK_APPLY_REJECT")
										.sendToRong();
							}
							return;
						}

						AllowMicDialog dialog = new AllowMicDialog(getThisActivity(),
								new AllowMicDialog.AllowMicCallback()
								{
									@Override
									public void onCallback(boolean isOk)
									{
										// Accepting grants only when no grant is held. The agree
										// is then sent, and the applicant and time are recorded
										// for the 15-second check above; with a grant already
										// held, accepting sends nothing.
										if (isOk && linkMicStatus.allowMicUserId == null)
										{
											mRongMsg.createNewMsg()
													.setToUserId(event.userId)
													.setDataType("SEND_LINK_APPLY_AGREE")
													.sendToRong();
											linkMicStatus.allowMicUserId = event.userId;
											linkMicStatus.allowStamp = System.currentTimeMillis();
											Log.E("1 allowMicUserId= " + linkMicStatus.allowMicUserId);
										}
										else if (!isOk)
										{
											mRongMsg.createNewMsg()
													.setToUserId(event.userId)
													.setDataType("SEND_LINK_APPLY_REJECT")
													.sendToRong();
										}
									}
								});
						dialog.setUserName(event.userName);
						// Stores the applicant in AllowMicDialog's static state, which the
						// isShow/equal check above reads for later requests.
						AllowMicDialog.setUserId(event.userId);
						dialog.show();
					}
				}
				break;
			case "SEND_SERVER_KNOW_MIC_CHANGE":
				refreshRoomList();
				break;
			case "SEND_LINK_APPLY_AGREE":
			case "SEND_LINK_APPLY_REJECT":
				// Agree and reject replies reach every member, so a client forwards only those
				// addressed to itself, comparing toUserId with its own id as a string.
				if (!isMaster && TextUtils.equals(event.toUserId, mUser.userId + ""))
				{
					onReceiveRongEvent(event);
				}
				break;
			case "SEND_LINK_SUCCESS":
			case "SEND_HANG_UP_SUCCESS":
				// Forwarded for both roles alike.
				if (isMaster)
					onReceiveRongEvent(event);
				if (!isMaster)
					onReceiveRongEvent(event);
				break;
			case "SEND_LINK_FAIL":
				if (isMaster)
					onReceiveRongEvent(event);
				break;
			case "SEND_HANG_UP":
				// As with replies, a client acts only on a hang-up addressed to its own id.
				if (!isMaster && TextUtils.equals(event.toUserId, mUser.userId + ""))
				{
					onReceiveRongEvent(event);
				}
				break;
			case "RECEIVE_MASTER_EXCEPTION_EXIT":
				if (!isMaster)
					onReceiveRongEvent(event);
				break;
			case "ON_EXCEPTION_RECEIVE":
				// A failure posted locally, such as a failed first join, shows its text; the
				// dialog's callback ends the live and leaves the room.
				OneMessageDialog oneMessageDialog = new OneMessageDialog(getThisActivity(), event.exception, new OneMessageDialog.NextCallback()
				{
					@Override
					public void onNext()
					{
						endLive();
					}
				});
				oneMessageDialog.show();
				VdsAgent.showDialog(oneMessageDialog);
				break;
			default:
				Log.E(TAG, "onEventRong default event.dataType= " + event.dataType);
				break;
		}
	}

	/**
	 * Hook for subclasses; it receives only the events filtered by role and recipient above.
	 */
	protected void onReceiveRongEvent(RongEvent event)
	{
	}

	protected void onReceiveAddCoinEvent(CoinAddEvent coinAddEvent)
	{
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// If endLive has not already run, the exit is sent with isSendAll false. The null checks
		// below cover an onCreate that stopped before creating the controllers.
		if (!firstStatus.hasSendExit)
		{
			exitToServer(false);
		}
		if (chatController != null)
		{
			chatController.unbind();
		}
		if (tarotController != null)
		{
			tarotController.unbind();
		}
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent)
	{
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		Log.D(TAG, "onNewIntent");
		// Only an intent that carries a card sends it to the room; one without a card sends nothing.
		if (intent != null && intent.getSerializableExtra("TarotCardModel") != null)
		{
			TarotCardModel tarotCardModel = (TarotCardModel) intent.getSerializableExtra("TarotCardModel");
			// Hides the chat input, then sends the card as a SEND_TAROT message whose text is the
			// tarot_card_array string.
			rlChatInput.setVisibility(View.GONE);
			mRongMsg.createNewMsg()
					.setDataType("SEND_TAROT")
					.setTarotCardModel(tarotCardModel)
					.sendContent(getString(R.string.tarot_card_array));
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back goes through the same exit confirmation as the close button instead of finishing
		// directly.
		onClose(null);
	}

	protected void initView()
	{
		LinearLayoutManager messageManager = new LinearLayoutManager(this);
		// Stack-from-end with a reversed layout puts item 0 at the bottom, which matches the
		// index-0 inserts in onEventRong.
		messageManager.setStackFromEnd(true);
		messageManager.setReverseLayout(true);
		rvLiveMessages.setLayoutManager(messageManager);
		liveMessageAdapter = new LiveMessageAdapter();
		rvLiveMessages.setAdapter(liveMessageAdapter);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThisActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvLiveUsers.setLayoutManager(linearLayoutManager);
		liveUserAdapter = new LiveUserAdapter();
		rvLiveUsers.setAdapter(liveUserAdapter);

		liveMessageAdapter.setOnClickViewListener(new LiveMessageAdapter.OnClickViewListener()
		{
			@Override
			public void onClick(View view, int variable, RongEvent bindData)
			{
				// A click with variable 1 opens the tarot card carried by that message; the second
				// argument is true only for a room of type 1.
				if (variable == 1)
				{
					Log.D("showTarotView tarotCardModel= " + JSON.toJSONString(bindData.tarotCardModel));
					tarotController.showTarotModel(bindData.tarotCardModel, baseLiveModel.type == 1);
				}
			}
		});
	}

	/**
	 * Refreshes the account and asks the server to exit the room. The server reply, success or
	 * failure, always ends in onFinish, with a toast for a non-200 code or a failure message.
	 */
	protected void exitToServer(boolean isSendAll)
	{
		AccountManager.getInstance(getThisActivity()).refreshUser(getThisActivity(), false, null);
		baseLivePresenter.exitRoom(baseLiveModel.room_id, isSendAll, new BaseCallback()
		{
			@Override
			public void onSuccess(BaseRespBean baseRespBean)
			{
				if (baseRespBean.code != 200)
				{
					ToastUtils.show(getThisActivity(), baseRespBean.message);
				}
				onFinish();
			}

			@Override
			public void onFail(String msg)
			{
				ToastUtils.show(getThisActivity(), msg);
				onFinish();
			}
		});
		// Sent to the room right after the request is issued, without waiting for the server's
		// answer.
		mRongMsg.createNewMsg().setDataType("SEND_ROOM_EXIT").sendToRong();
	}

	/**
	 * Final step after the server exit answers; subclasses can override it.
	 */
	protected void onFinish()
	{
		finish();
	}

	protected void refreshRoomList()
	{
		baseLivePresenter.getRoomUserList("" + baseLiveModel.room_id, new BaseLivePresenter.RoomListCallback()
		{
			@Override
			public void onSuccess(RoomUserListBean liveRoomUserListBean)
			{
				// With mic_status 2, the first entry of a non-empty list is flagged as linked. A
				// null or empty list skips this and goes to the adapter as is.
				if (liveRoomUserListBean.mic_status == 2 && liveRoomUserListBean.data != null
						&& liveRoomUserListBean.data.size() != 0)
				{
					liveRoomUserListBean.data.get(0).isLink = true;
				}
				liveUserAdapter.replaceData(liveRoomUserListBean.data);
			}

			@Override
			public void onFail(String msg)
			{
				Log.D("onFail", "msg= " + msg);
				ToastUtils.show(getThisActivity(), msg);
			}
		});
	}



	@OnClick(R.id.ll_live_talk)
	public void onTalkClick(View view)
	{
		chatController.showChatLayout();
	}

	@OnClick(R.id.rl_wrapper)
	public void onClickScreen(View view)
	{
		// 隐藏输入框
		if (rlChatInput.getVisibility() == View.VISIBLE)
		{
			rlChatInput.setVisibility(View.GONE);
			InputMethodUtil.hiddenInputMethod(getThisActivity());
		}
	}

	@OnClick(R.id.iv_live_close)
	public void onClose(View view)
	{
		LiveExitDialog liveExitDialog = new LiveExitDialog(getThisActivity(), new BaseYesNoDialog.YesNoCallback()
		{
			@Override
			public void onCallback(boolean isOk)
			{
				Log.D(TAG, "allow= " + isOk);
				if (isOk)
				{
					endLive();
				}
			}
		});
		liveExitDialog.show();
		VdsAgent.showDialog(liveExitDialog);
	}

	/**
	 * Marks the exit as sent before the request, so onDestroy, which follows finish, does not exit
	 * a second time; isSendAll is true here.
	 */
	public void endLive()
	{
		firstStatus.hasSendExit = true;
		exitToServer(true);
	}

	public static void startThisActivity(Activity activity, TarotCardModel tarotCardModel)
	{
		// The subclass is chosen from the static isMaster at call time, so it must be set first.
		// onNewIntent reads the card back under the same "TarotCardModel" key.
		Class<? extends BaseLiveActivity> aClass = isMaster ? MasterLiveActivity.class : ClientLiveActivity.class;
		Intent intent = new Intent(activity, aClass);
		intent.putExtra("TarotCardModel", tarotCardModel);
		ClassUtil.startActivitySlideInRight(activity, intent);
	}
}
