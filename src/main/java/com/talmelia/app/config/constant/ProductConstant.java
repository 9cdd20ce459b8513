/*
 * Holds a format pattern that turns a card number into a card image URL.
 */
package com.talmelia.app.config.constant;

public class ProductConstant {

    public static final String MAIN_TAROT_78_CARD_URL =
            "https://cdn.appvendor.example/assets/img-app/card_%d.jpg";
}
