/*
 * Request body that submits a voice answer to question qid: audio_url points to the audio and
 * audio_time gives its length in seconds.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 提交语音回答，audio_time 为秒数
 */
public class SubmitAnswerReqBean extends BaseReqBean {
    public String qid;
    public String audio_url;
    public int audio_time;
}
