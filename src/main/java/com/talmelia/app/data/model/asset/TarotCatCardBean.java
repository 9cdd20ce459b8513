package com.talmelia.app.data.model.asset;

/**
 * 卡牌资料
 */
public class TarotCatCardBean {
    /**
     * name : 正义
     * english_name : Justice
     * keywords : 判断，公平正义
     * description : 有着『奖赏与处罚』的意涵。也有『公平』之意，当有人处于必须抉择的十字路口时，便可使用此卡做出决定。亦是听由命运安排、任副所为，等待最终结果揭晓。
     * rome_number : VIII
     * abbr :
     * id : 8
     */

    public String name;
    /**
     * Field names match the JSON keys, e.g. english_name and rome_number.
     */
    public String english_name;
    public String keywords;
    public String description;
    public String rome_number;
    public String front;
    public String back;
    /**
     * This is the sort key for TarotCatCards.sortByAsc, and the sample shows 8 for Justice.
     */
    public int id;
}
