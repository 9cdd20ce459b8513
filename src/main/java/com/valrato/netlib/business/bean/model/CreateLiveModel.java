/*
 * Extends BaseLiveModel with room, session and address fields for a created live room, inheriting
 * price, room_id and getRoundPrice unchanged.
 */
package com.valrato.netlib.business.bean.model;

import java.util.List;

public class CreateLiveModel extends BaseLiveModel {

    public String updated_at;
    public String service;
    public String begin;
    public String room_icon;
    public String session_id;
    public String room_title;
    public List<String> ip_arr;
    public int mic_status;
    public String area;
    public String room_name;
}
