/*
 * Plain holder whose public fields the caller fills; only itemType sits behind accessors.
 */
package com.talmelia.app.ui.model;

import com.talmelia.app.data.model.asset.TarotCatCardBean;

/**
 * 牌库页（CardFragment）的一项：itemType 0/1 为大/小阿卡纳标题（title），2 为一张牌
 */
public class FgCardItemModel {
    public String title;
    public String cardUrl;
    public int cardIcon;
    public TarotCatCardBean cardBean;
    /**
     * An int, so a row that is never given a type reads as 0.
     */
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
