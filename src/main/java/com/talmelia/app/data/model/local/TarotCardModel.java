/*
 * A serializable tarot reading holding the question, a card list, a card type and a card code.
 */
package com.talmelia.app.data.model.local;

import com.valrato.netlib.business.bean.model.CardListModel;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : tarot 牌信息
 * </pre>
 */

public class TarotCardModel implements Serializable {

    public String question;

    /**
     * Java serialization of this object succeeds only if CardListModel is serializable too.
     */
    public List<CardListModel> card_list;

    public String card_type;

    public String card_code;

}
