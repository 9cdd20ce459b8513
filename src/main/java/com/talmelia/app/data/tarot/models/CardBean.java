/*
 * Data holder for one card; name, front and back can be read back, while the other fields only
 * have setters and stay null until set.
 */
package com.talmelia.app.data.tarot.models;

/**
 * 一张塔罗牌：front 为正位关键词，back 为逆位关键词
 */
public class CardBean {
    private String id;
    private String keywords;
    private String element;
    private String front;
    private String back;
    private String description;
    private String stars;
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getFront() {
        return front;
    }

    public String getBack() {
        return back;
    }

    /**
     * @param w 0 正位，其他为逆位
     */
    public String getKeyWord(int w) {
        // Any value other than 0 selects back: w = 0 returns front, and w = 1 or w = -1 returns
        // back.
        return w == 0 ? front : back;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
