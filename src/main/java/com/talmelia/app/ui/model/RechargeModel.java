/*
 * Plain data holder pairing an int coin value with a money string.
 */
package com.talmelia.app.ui.model;

public class RechargeModel {
    public int coin;
    public String money;

    public RechargeModel(int coin, String money) {
        this.coin = coin;
        this.money = money;
    }
}
