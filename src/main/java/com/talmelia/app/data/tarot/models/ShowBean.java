/*
 * Plain mutable holder for one result row; open is false until setOpen(true) is called, and the
 * strings stay null until set.
 */
package com.talmelia.app.data.tarot.models;

/**
 * 占卜结果列表的一行：牌位与牌名、关键词、牌意；open 时显示关键词和牌意
 */
public class ShowBean {
    private String text;
    private String mean;
    private String keyword;
    private boolean open;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
