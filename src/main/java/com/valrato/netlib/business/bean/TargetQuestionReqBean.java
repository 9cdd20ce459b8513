package com.valrato.netlib.business.bean;

/**
 * 定向问题分页
 */
public class TargetQuestionReqBean extends CommonPageReqBean {
}
