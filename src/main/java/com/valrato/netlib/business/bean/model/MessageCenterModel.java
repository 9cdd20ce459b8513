/*
 * Message-center entry implementing MultiItemEntity so a multi-type list adapter can choose its
 * view through getItemType; the sender profile is nested as a UserInfoModel.
 */
package com.valrato.netlib.business.bean.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageCenterModel implements MultiItemEntity {

    public String user_id;
    public String question;
    public String to_user;
    public float amount;
    public int created_time;
    public String qid;
    public int status;
    public int msg_type;
    public int updated_time;
    public String card_type;
    public String msg_info;
    public String area;
    public int report_status;
    public String audio_url;
    public int audio_time;
    public String created_at;
    public int is_valid;
    public String _id;
    public UserInfoModel user_info;

    /**
     * Maps msg_type 1 to item type 1 and every other value, e.g. 0 or 3, to item type 2, so the
     * adapter only ever sees two types.
     */
    @Override
    public int getItemType() {
        if (msg_type == 1) {
            return msg_type;
        }
        // msg_type keeps the server value; only the returned type is 2.
        return 2;
    }
}
