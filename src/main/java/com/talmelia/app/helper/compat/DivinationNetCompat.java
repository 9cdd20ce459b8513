/*
 * Converts between server card codes and local kind pairs, and turns a server question into a
 * local divination record. A card code packs kind1 into the thousands and kind2 into the last
 * three digits, and the kind helpers invert getIosCardCode. convertFromNetBean uses them to set
 * the record's kinds and title. It then copies each card's id and palace value into two lists
 * padded to seven entries.
 */
package com.talmelia.app.helper.compat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmelia.app.config.constant.IosCardConstant;
import com.talmelia.app.data.model.local.DivinationRecord;
import com.talmelia.app.data.model.local.DivinationRecordBean;
import com.talmelia.app.manager.ResManager;
import com.valrato.netlib.business.bean.QuestionInfoBean;
import com.valrato.netlib.business.bean.model.CardListModel;
import com.valrato.toollib.android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DivinationNetCompat {

    // codes 6001..6010 map to positions 0..9; lower codes are resolved as free types
    public static int getCardPosition(final Context context, final String card_code) {
        // Subtracting the free-start constant gives an offset. Offsets of 10 or more reach the
        // RuntimeException below, and a non-numeric code throws NumberFormatException.
        int cardPosition = Integer.parseInt(card_code) - IosCardConstant.TarotSpreadsType_Free_Start;

        if (cardPosition >= 0 && cardPosition < 10) {
            return cardPosition;
        } else if (cardPosition < 0) {
            int cardCode = Integer.parseInt(card_code);
            return IosCardConstant.getFreeType(context, cardCode);
        } else {
            throw new RuntimeException("getCardPosition card_code = " + card_code);
        }
    }

    public static DivinationRecordBean convertFromNetBean(Context context, QuestionInfoBean bean) {
        DivinationRecordBean localRecode = new DivinationRecordBean();
        DivinationRecord divinationRecord = new DivinationRecord();
        localRecode.divinationRecord = divinationRecord;

        // The card code must be numeric. For example, 3005 gives kind1 3005/1000-2 = 1 and kind2
        // 5-1 = 4.
        int cardCode = Integer.parseInt(bean.question.card_code);
        divinationRecord.kind_1 = getAndroidKind1(cardCode);
        divinationRecord.kind_2 = getAndroidKind2(cardCode);
        divinationRecord.title = ResManager.getInstance(context).getStringKind2(divinationRecord.kind_1, divinationRecord.kind_2);
        List<CardListModel> cardListInfo = bean.question.card_list;
        // The count follows the server list. With more than seven cards, every card is still added
        // and the padding loop below does nothing.
        divinationRecord.count = cardListInfo.size();
        divinationRecord.randomPList = new ArrayList<>(7);
        divinationRecord.weiList = new ArrayList<>(7);


        Log.I("convertFromNetBean record.count= " + divinationRecord.count);
        for (int index = 0; index < divinationRecord.count; index++) {
            CardListModel model = cardListInfo.get(index);
            Log.I("convertFromNetBean= " + JSON.toJSONString(model));
            // Adding at the current index works because both lists grow one entry per step, so
            // each add is an append.
            divinationRecord.randomPList.add(index, model.cid);
            divinationRecord.weiList.add(index, model.palaceRandom);
        }

        // Pads both lists with zeros up to seven entries, so a three-card record ends with four
        // trailing zeros.
        for (int index = divinationRecord.count; index < 7; index++) {
            divinationRecord.randomPList.add(index, 0);
            divinationRecord.weiList.add(index, 0);
        }
        return localRecode;
    }

    public static int getIosCardCode(int kind1, int kind2) {
        // For example, kind1 0 and kind2 0 give 2001. kind2 must stay at or below 998, or kind2+1
        // spills into the thousands and no longer decodes back.
        return (kind1 + 2) * 1000 + (kind2 + 1);
    }

    public static int getAndroidKind1(int card_sn) {
        // Integer division drops the last three digits, so 2001 gives 2-2 = 0.
        return card_sn / 1000 - 2;
    }

    public static int getAndroidKind2(int card_sn) {
        // The last three digits are read, which inverts getIosCardCode.
        return card_sn % 1000 - 1;
    }
}
