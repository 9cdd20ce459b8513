/*
 * Page state kept across requests: page starts at 1 and pageSize at 10.
 */
package com.valrato.netlib.business.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.valrato.netlib.net.bean.BaseReqBean;

/**
 * 分页请求：每次请求前 increasePage()，下拉刷新时先 reset()
 */
public class CommonPageReqBean extends BaseReqBean {
    private static final int FIRST_PAGE = 1;

    public int page = FIRST_PAGE;
    public int pageSize = 10;

    public void increasePage() {
        page++;
    }

    /**
     * 回到第一页之前，下一次 increasePage() 后即为第一页
     */
    public void reset() {
        // Sets page to 0, so after reset and then increasePage the request sends page 1 and
        // isRefresh returns true.
        page = FIRST_PAGE - 1;
    }

    /**
     * 当前是否第一页（刷新）
     */
    @JSONField(serialize = false)
    public boolean isRefresh() {
        return page == FIRST_PAGE;
    }
}
