package com.talmelia.app.data.model.local;

/**
 * <pre>
 *     desc   : app打开后 聊天室仅需要记录一次相关状体
 * </pre>
 */

public class FirstStatus {

    //第一次登录 发一条烟囱
    public boolean hasSendEnter = false;
    //关闭应用 发一条烟囱
    public boolean hasSendExit = false;
    //开启心跳
    public boolean startJoinRoom = false;
}
