package com.talmelia.app.data.model.asset;

/**
 * 每日卡片解析 MAN
 */

public class DailyCardMean {

    /**
     "id": 0,
     "name": "The Fool",
     "type": "mknight",
     "front_des": "抓紧每个今天吧",
     "back_des": "我就守在你身旁"
     */

    /** 0-22为大阿卡纳 id */
    public int id;

    /**
     * Field names match the JSON keys in the sample above, so renaming a field breaks that match.
     */
    public String name;

    public String type;

    public String front_des;

    public String back_des;
}
