/*
 * Reuses the three-slot first_san spread of CardModelLove1 unchanged; only cardId differs.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;

/**
 * 金钱1
 */
public class CardModelMoney1 extends CardModelLove1 {

    public CardModelMoney1(Context context, int cardId) {
        super(context, cardId);
    }
}
