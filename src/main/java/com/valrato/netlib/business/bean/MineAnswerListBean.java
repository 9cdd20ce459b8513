/*
 * Response holding one page of the user's answers in data, plus the current points total as a
 * float.
 */
package com.valrato.netlib.business.bean;

import com.valrato.netlib.business.bean.model.MineAnswerModel;
import com.valrato.netlib.net.bean.BaseRespBean;

import java.util.List;

/**
 * 我的抢答分页列表，integral 为当前积分
 */
public class MineAnswerListBean extends BaseRespBean {
    public List<MineAnswerModel> data;
    public float integral;
}
