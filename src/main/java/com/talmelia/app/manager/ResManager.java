/*
 * Maps a reading category ("first", 0..2) and a sub-choice ("second", 0..4) to string and drawable
 * resource ids. It also maps a spread code, given as a numeric string, to a card count and to a
 * slot order. The three per-category tables are gathered into lists in the constructor, and the
 * getters index them by first and then second. Spread codes at or above
 * TarotSpreadsType_Free_Start are first converted to an ordinary spread code by getFreeCardCode. A
 * single instance, built on the first getInstance call, holds the application context used to
 * resolve strings.
 */
package com.talmelia.app.manager;

import android.content.Context;
import android.util.SparseArray;

import com.talmelia.app.R;
import com.talmelia.app.config.constant.IosCardConstant;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ResManager {

    private static ResManager mInstance;
    private Context mContext = null;
    /**
     * One title string per sub-choice of category 0; kindArray1 and kindArray2 serve categories 1
     * and 2.
     */
    private final static int kindArray0[]={
            R.string.love_text_1,
            R.string.love_text_2,
            R.string.love_text_3,
            R.string.love_text_4,
            R.string.love_text_5};
    private final static int kindArray1[]={
            R.string.shi_text_1,
            R.string.shi_text_2,
            R.string.shi_text_3,
            R.string.shi_text_4,
            R.string.shi_text_5};
    private final static int kindArray2[]={
            R.string.money_text_1,
            R.string.money_text_2,
            R.string.money_text_3,
            R.string.money_text_4,
            R.string.money_text_5};
    /**
     * Filled in the constructor in category order, so get(first) returns the string table for that
     * category. The same holds for the head and body lists below.
     */
    List<int[]> secondKindArray = new ArrayList<>();
    private final static int kindImgHeadArray0[]={
            R.drawable.img_head_first0_second0,
            R.drawable.img_head_first0_second1,
            R.drawable.img_head_first0_second2,
            R.drawable.img_head_first0_second3,
            R.drawable.img_head_first0_second4};
    private final static int kindImgHeadArray1[]={
            R.drawable.img_head_first1_second0,
            R.drawable.img_head_first1_second1,
            R.drawable.img_head_first1_second2,
            R.drawable.img_head_first1_second3,
            R.drawable.img_head_first1_second4};
    private final static int kindImgHeadArray2[]={
            R.drawable.img_head_first2_second0,
            R.drawable.img_head_first2_second1,
            R.drawable.img_head_first2_second2,
            R.drawable.img_head_first2_second3,
            R.drawable.img_head_first2_second4};
    private List<int[]> secondKindImgHeadArray = new ArrayList<>();
    private final static int kindImgBodyArray0[]={
            R.drawable.img_body_first0_second0,
            R.drawable.img_body_first0_second1,
            R.drawable.img_body_first0_second2,
            R.drawable.img_body_first0_second3,
            R.drawable.img_body_first0_second4};
    private final static int kindImgBodyArray1[]={
            R.drawable.img_body_first1_second0,
            R.drawable.img_body_first1_second1,
            R.drawable.img_body_first1_second2,
            R.drawable.img_body_first1_second3,
            R.drawable.img_body_first1_second4};
    private final static int kindImgBodyArray2[]={
            R.drawable.img_body_first2_second0,
            R.drawable.img_body_first2_second1,
            R.drawable.img_body_first2_second2,
            R.drawable.img_body_first2_second3,
            R.drawable.img_body_first2_second4};
    private List<int[]> secondKindImgBodyArray = new ArrayList<>();
    /**
     * Has four entries, unlike the five-entry tables, so getImgBgKind2 accepts second only in
     * 0..3.
     */
    private final int kindImgBgArray0[]={
            R.drawable.img_bg_first0,
            R.drawable.img_bg_first1,
            R.drawable.img_bg_first2,
            R.drawable.img_bg_first3};

    //first
    private final static int firstKindArray[]={
            R.string.love_zhan_title,
            R.string.shi_zhan_title,
            R.string.money_zhan_title};

    /**
     * Returned as is by getChooseCardArray, not copied.
     */
    private final int chooseCardArray[]={
            R.drawable.ic_card_array0,
            R.drawable.ic_card_array1,
            R.drawable.ic_card_array2,
            R.drawable.ic_card_array3,
            R.drawable.ic_card_array4,
            R.drawable.ic_card_array5,
            R.drawable.ic_card_array6,
            R.drawable.ic_card_array7,};
    /**
     * Layout resources for card spreads, returned as is by getCardLayoutArray.
     */
    private int cardLayoutArray[]={
            R.layout.first_san,
            R.layout.v_love4_four_card,
            R.layout.five_love_2,
            R.layout.first_six,
            R.layout.v_money5_seven_card,
            R.layout.v_shi4shi5_four_card,
            R.layout.five_shi_1,
            R.layout.v_money4_five_card,
            R.layout.v_love5_seven_card,
            R.layout.five_shi_2};
    /**
     * Three rows of five, read by getCardArrayPosition with index 0..2 and position 0..4; any
     * other pair throws ArrayIndexOutOfBoundsException.
     */
    private int cardArrayPosition[][]={
            {0,3,2,1,8},
            {0,6,9,5,10},
            {0,0,0,7,4}};
    /**
     * The add order decides which table each category number gets: 0 is love, 1 is shi and 2 is
     * money.
     */
    private ResManager(Context context) {
        mContext = context.getApplicationContext();
        secondKindArray.add(kindArray0);
        secondKindArray.add(kindArray1);
        secondKindArray.add(kindArray2);

        secondKindImgHeadArray.add(kindImgHeadArray0);
        secondKindImgHeadArray.add(kindImgHeadArray1);
        secondKindImgHeadArray.add(kindImgHeadArray2);
        secondKindImgBodyArray.add(kindImgBodyArray0);
        secondKindImgBodyArray.add(kindImgBodyArray1);
        secondKindImgBodyArray.add(kindImgBodyArray2);
    }

    /**
     * Double-checked creation: only the context from the first call is used.
     */
    public static final ResManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ResManager.class) {
                if (mInstance == null) {
                    mInstance = new ResManager(context);
                }
            }
        }
        return mInstance;
    }
    /**
     * The only bounds-checked getter. An out-of-range first is logged and the fixed text "Unknown
     * first " is returned instead of a resource string.
     */
    public String getStringKindFist(int first) {
        if(first>=0&&first<firstKindArray.length) {
            return mContext.getResources().getString(firstKindArray[first]);
        }
        Log.E("Unknown first "+first);
        return "Unknown first ";
    }
    /**
     * first must be 0..2 and second 0..4. Otherwise the list or array lookup throws.
     */
    public String getStringKind2(int first,int second) {
        return mContext.getResources().getString(secondKindArray.get(first)[second]);
    }
    public int getImgHeadKind2(int first,int second) {
        return secondKindImgHeadArray.get(first)[second];
    }
    public int getImgBodyKind2(int first,int second) {
        return secondKindImgBodyArray.get(first)[second];
    }
    /**
     * Unlike the other getters, this ignores the category and reads only the four-entry background
     * table.
     */
    public int getImgBgKind2(int second) {
        return kindImgBgArray0[second];
    }

    /**
     * Callers receive the field itself, so any change they make is seen by every later caller.
     */
    public int[] getChooseCardArray(){
        return chooseCardArray;
    }

    public int[] getCardLayoutArray(){
        return cardLayoutArray;
    }

    public int getCardArrayPosition(int index,int position){
        return cardArrayPosition[index][position];
    }

    /**
     * 根据卡片连单选取卡槽位置
     */
    public SparseArray<Integer> getArrayByCardCode(String number){
        // Throws NumberFormatException if number is not a decimal integer.
        int cardCode = Integer.parseInt(number);
        // Free_6 is tested before the range check, so here it becomes Career_5, while
        // getFreeCardCode would turn it into Career_4. Career_5 has no case of its own below.
        if(cardCode == IosCardConstant.TarotSpreadsType_Free_6){//特殊处理
            cardCode = IosCardConstant.TarotSpreadsType_Career_5;
        }else if(cardCode >= IosCardConstant.TarotSpreadsType_Free_Start){
            cardCode = getFreeCardCode(cardCode);
        }
        // Keys are 0-based card indices and values are 1-based slot numbers. For Love_4, card 0
        // goes to slot 3, card 1 to slot 4, card 2 to slot 1 and card 3 to slot 2.
        SparseArray<Integer> sparseArray = new SparseArray<>(7);
        // Spreads with a case get an explicit order holding only as many keys as they put. Every
        // other code, including 0 from an unmatched free code, gets seven keys in natural order.
        switch (cardCode){
            case IosCardConstant.TarotSpreadsType_Love_2://凯尔特十字牌阵
                sparseArray.put(0,1);
                sparseArray.put(1,3);
                sparseArray.put(2,5);
                sparseArray.put(3,2);
                sparseArray.put(4,4);
                sparseArray.put(5,6);
                break;
            case IosCardConstant.TarotSpreadsType_Love_4://马蹄形占卜牌阵
                sparseArray.put(0,3);
                sparseArray.put(1,4);
                sparseArray.put(2,1);
                sparseArray.put(3,2);
                break;
            case IosCardConstant.TarotSpreadsType_Love_5:
                /** 关系抉择牌阵 **/
                sparseArray.put(0,1);
                sparseArray.put(1,3);
                sparseArray.put(2,4);
                sparseArray.put(3,2);
                sparseArray.put(4,5);
                sparseArray.put(5,6);
                sparseArray.put(6,7);
            break;
            case IosCardConstant.TarotSpreadsType_Career_4:
                /** 生命之井 **/
                sparseArray.put(0,4);
                sparseArray.put(1,2);
                sparseArray.put(2,1);
                sparseArray.put(3,3);
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_4:
                /** 想你是我 **/
                sparseArray.put(0,5);
                sparseArray.put(1,4);
                sparseArray.put(2,2);
                sparseArray.put(3,3);
                sparseArray.put(4,1);
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_5:
                /** 真爱鸿沟 **/
                sparseArray.put(0,6);
                sparseArray.put(1,2);
                sparseArray.put(2,1);
                sparseArray.put(3,7);
                sparseArray.put(4,4);
                sparseArray.put(5,5);
                sparseArray.put(6,3);
            break;
            default:
                // Maps indices 0..6 to slots 1..7 whatever the spread's card count, so callers
                // read only as many keys as they need.
                for(int position=0;position<7;position++){
                    sparseArray.put(position,position+1);
                }
            break;
        }
        return sparseArray;
    }

    /**
     * 根据卡片选取牌的规格
     */
    public int getItemCount(String number){
        // Like getArrayByCardCode, this throws NumberFormatException on non-numeric input.
        int cardCode = Integer.parseInt(number);
        // Free_6 has no special case here, so it becomes Career_4 and yields 4 cards.
        if(cardCode >= IosCardConstant.TarotSpreadsType_Free_Start){
            cardCode = getFreeCardCode(cardCode);
        }
        // The default of 3 applies to every unlisted code, including the 0 that getFreeCardCode
        // returns for unknown free codes.
        int cardCount = 3;
        switch (cardCode){
            case IosCardConstant.TarotSpreadsType_Love_1://时间流牌阵
                cardCount = 3;
                break;
            case IosCardConstant.TarotSpreadsType_Love_2://凯尔特十字牌阵
                cardCount = 6;
                break;
            case IosCardConstant.TarotSpreadsType_Love_3://六芒星牌阵
                cardCount = 5;
                break;
            case IosCardConstant.TarotSpreadsType_Love_4://马蹄形占卜牌阵
                cardCount = 4;
                break;
            case IosCardConstant.TarotSpreadsType_Love_5://关系抉择牌阵
                cardCount = 7;
                break;
            case IosCardConstant.TarotSpreadsType_Career_1://时间流牌阵
                cardCount = 3;
                break;
            case IosCardConstant.TarotSpreadsType_Career_2://五张牌占卜牌阵
                cardCount = 5;
                break;
            case IosCardConstant.TarotSpreadsType_Career_3://六芒星牌阵
                cardCount = 5;
                break;
            case IosCardConstant.TarotSpreadsType_Career_4://习惯启示牌阵
                cardCount = 4;
                break;
            case IosCardConstant.TarotSpreadsType_Career_5://过去，现在，未来牌阵
                cardCount = 4;
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_4:
                /** 想你是我 **/
                cardCount = 5;
                break;
            case IosCardConstant.TarotSpreadsType_MoneyLuck_5:
                /** 真爱鸿沟 **/
                cardCount = 7;
                break;
        }
        return cardCount;
    }

    //对应卡片对应牌阵
    public int getFreeCardCode(int code){
        // Pairs each of the eight free spreads with an ordinary spread, so the count and
        // slot-order switches need no free-code cases.
        int result;
        switch(code){
            case IosCardConstant.TarotSpreadsType_Free_1:
                result = IosCardConstant.TarotSpreadsType_Love_1;
                break;
            case IosCardConstant.TarotSpreadsType_Free_2:
                result = IosCardConstant.TarotSpreadsType_Love_4;
                break;
            case IosCardConstant.TarotSpreadsType_Free_3:
                result = IosCardConstant.TarotSpreadsType_Love_3;
                break;
            case IosCardConstant.TarotSpreadsType_Free_4:
                result = IosCardConstant.TarotSpreadsType_Love_2;
                break;
            case IosCardConstant.TarotSpreadsType_Free_5:
                result = IosCardConstant.TarotSpreadsType_MoneyLuck_5;
                break;
            case IosCardConstant.TarotSpreadsType_Free_6:
                result = IosCardConstant.TarotSpreadsType_Career_4;
                break;
            case IosCardConstant.TarotSpreadsType_Free_7:
                result = IosCardConstant.TarotSpreadsType_Career_2;
                break;
            case IosCardConstant.TarotSpreadsType_Free_8:
                result = IosCardConstant.TarotSpreadsType_MoneyLuck_4;
                break;
            default:
                // 0 matches none of the cases in the two callers, so an unknown code gets the
                // default count of 3 and the default slot order.
                result = 0;
                break;
        }
        return result;
    }
}
