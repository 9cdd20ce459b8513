/*
 * Numbers tarot spreads by category: the thousands digit picks love (2), career (3) or money and
 * health (4), and the last digits pick one of five spreads, with a free group at 6001 to 6008.
 * getFreeType splits such a code into a category index and a spread index and asks ResManager to
 * map that pair to a card array position.
 */
package com.talmelia.app.config.constant;

import android.content.Context;

import com.talmelia.app.manager.ResManager;

public class IosCardConstant {


    //爱情类
    public static final int TarotSpreadsType_Love_1 = 2001;
    public static final int TarotSpreadsType_Love_2 = 2002;
    public static final int TarotSpreadsType_Love_3 = 2003;
    public static final int TarotSpreadsType_Love_4 = 2004;
    public static final int TarotSpreadsType_Love_5 = 2005;

    //职场类
    public static final int TarotSpreadsType_Career_1 = 3001;
    public static final int TarotSpreadsType_Career_2 = 3002;
    public static final int TarotSpreadsType_Career_3 = 3003;
    public static final int TarotSpreadsType_Career_4 = 3004;
    public static final int TarotSpreadsType_Career_5 = 3005;

    //财富健康类
    public static final int TarotSpreadsType_MoneyLuck_1 = 4001;
    public static final int TarotSpreadsType_MoneyLuck_2 = 4002;
    public static final int TarotSpreadsType_MoneyLuck_3 = 4003;
    public static final int TarotSpreadsType_MoneyLuck_4 = 4004;
    public static final int TarotSpreadsType_MoneyLuck_5 = 4005;

    //自由类
    public static int TarotSpreadsType_Free_Start = 6001;
    /**
     * Free codes share the numbering scheme but fall outside the category range getFreeType
     * accepts, so passing one there throws.
     */
    public static final int TarotSpreadsType_Free_1 = 6001;
    public static final int TarotSpreadsType_Free_2 = 6002;
    public static final int TarotSpreadsType_Free_3 = 6003;
    public static final int TarotSpreadsType_Free_4 = 6004;
    public static final int TarotSpreadsType_Free_5 = 6005;
    public static final int TarotSpreadsType_Free_6 = 6006;
    public static final int TarotSpreadsType_Free_7 = 6007;
    public static final int TarotSpreadsType_Free_8 = 6008;

    /**
     * 获取自由卡牌的原始位置
     */
    public static int getFreeType(Context context, int cardCode) {
        // Zero-based category index: 2001 gives 0, 3004 gives 1, 4005 gives 2, while 6001 gives 4
        // and is rejected below.
        int kind1 = cardCode / 1000 - 2;
        // Zero-based spread index within the category: 3004 gives 3, 2001 gives 0.
        int kind2 = cardCode % 1000 - 1;
        // Only categories 0 to 2 and spread indices up to 4 pass; 5001 (category 3) or 2006
        // (spread 5) throw with the code in the message.
        if (kind1 < 0 || kind1 > 2 || kind2 > 4) {
            throw new RuntimeException("getFreeType cardCode= " + cardCode);
        }
        // The ResManager singleton for this context does the actual lookup from the pair.
        return ResManager.getInstance(context).getCardArrayPosition(kind1, kind2);
    }
}
