/*
 * Uses CardModelLove1's three-slot first_san spread without changes; only cardId differs.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;

/**
 * 金钱3
 */
public class CardModelMoney3 extends CardModelLove1 {

    public CardModelMoney3(Context context, int cardId) {
        super(context, cardId);
    }
}
