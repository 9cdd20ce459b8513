/*
 * Shows the three-slot first_san spread inherited unchanged from CardModelLove1; only cardId
 * differs.
 */
package com.talmelia.app.data.model.local.cardarray;

import android.content.Context;

/**
 * 事业1
 */
public class CardModelCareer1 extends CardModelLove1 {

    public CardModelCareer1(Context context, int cardId) {
        super(context, cardId);
    }

}
