/*
 * Data holder for the parsed card list; only links can be read back, while error, page and version
 * only have setters.
 */
package com.talmelia.app.data.tarot.models;

import java.util.List;

/**
 * 全部塔罗牌（TarotCards-CN.json 的根对象），links 按牌序 0..77
 */
public class AllCardBean {
    private String error;
    private String page;
    private String version;
    /**
     * Null until setLinks is called.
     */
    private List<CardBean> links;

    public List<CardBean> getLinks() {
        return links;
    }

    public void setLinks(List<CardBean> links) {
        this.links = links;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
