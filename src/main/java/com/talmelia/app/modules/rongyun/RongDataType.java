package com.talmelia.app.modules.rongyun;

/**
 * These are message type tags. The string value of each tag is what goes on the wire, so changing
 * a value breaks compatibility with the other peers and the server.
 */
public class RongDataType {
    //    =========主播push给观察者====
    //发送在直播间的文字评论
    public static final String SEND_TEXT = "SEND_TEXT";


    //    =========广播给Server并由server转播给所有人====================
    //进入房间的命令，access master/move from common user
    public static final String SEND_ROOM_ENTER = "SEND_ROOM_ENTER";
    //退出房间
    public static final String SEND_ROOM_EXIT = "SEND_ROOM_EXIT";
    //占卜发送后通知服务器告诉是所有人 access master
    public static final String SEND_TAROT = "SEND_TAROT";
    //主播挂断连麦成功    :   access master
    public static final String SEND_HANG_UP_SUCCESS = "SEND_HANG_UP_SUCCESS";
    //连麦麦位发生变化     :   access master
    public static final String SEND_SERVER_KNOW_MIC_CHANGE = "SEND_SERVER_KNOW_MIC_CHANGE";
    //观察者发起连麦,需要广播出去                                   access all viewers
    public static final String SEND_LINK_APPLY = "SEND_LINK_APPLY";
    //用户发起连麦成功，需要广播出去，包括播流地址        主播发送给观察者，需要广播出去          access master
    public static final String SEND_LINK_SUCCESS = "SEND_LINK_SUCCESS";


    //    ==========主播push直接给连麦的观察者====================
    //接受了连麦     access pointed viewer, owned by master
    public static final String SEND_LINK_APPLY_AGREE = "SEND_LINK_APPLY_AGREE";
    //拒绝了连麦     access pointed viewer, owned by master
    public static final String SEND_LINK_APPLY_REJECT = "SEND_LINK_APPLY_REJECT";
    //已同意连麦,开启失败
    public static final String SEND_LINK_FAIL = "SEND_LINK_FAIL";

    //    ====连麦状态下 双向传输；客户端-客户端（或master），注意！！！从设备传出的数据需要设置sourceId为担当的ID===
    //主播主动挂断连麦、
    public static final String SEND_HANG_UP = "SEND_HANG_UP";


    //    ============================================>接收
    //直播间接收方法==========>这是主播专用的
    //掉线/退出（自己/end room）并将相应数据告知其他参会者  access all others
    public static final String RECEIVE_MASTER_EXCEPTION_EXIT = "RECEIVE_MASTER_EXCEPTION_EXIT";
    //参加者链接意外挂断
    public static final String RECEIVE_CLIENT_EXCEPTION_EXIT = "RECEIVE_CLIENT_EXCEPTION_EXIT";
    //自己接收自己的异常
    public static final String ON_EXCEPTION_RECEIVE = "ON_EXCEPTION_RECEIVE";
}
