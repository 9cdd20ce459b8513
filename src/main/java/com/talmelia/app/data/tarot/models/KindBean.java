/*
 * Plain mutable holder for one spread entry on the picker page; it does no checks, so an unset int
 * field stays 0 and an unset string stays null.
 */
package com.talmelia.app.data.tarot.models;

/**
 * 牌阵选择页的一项：类别、标题、说明和三张图片资源
 */
public class KindBean {
    /**
     * Category number; it stays 0 until setKind is called.
     */
    private int kind;
    private String title;
    private String text;
    private int headId;
    private int bodyId;
    private int bgId;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public int getBodyId() {
        return bodyId;
    }

    public void setBodyId(int bodyId) {
        this.bodyId = bodyId;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }
}
