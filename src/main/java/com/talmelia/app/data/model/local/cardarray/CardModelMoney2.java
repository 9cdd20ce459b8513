/*
 * Inherits the three-slot first_san spread from CardModelLove1 as is; only cardId differs.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;

/**
 * 金钱2
 */
public class CardModelMoney2 extends CardModelLove1 {

    public CardModelMoney2(Context context, int cardId) {
        super(context, cardId);
    }
}
