package com.talmelia.app.modules.googleiap.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases the user owns, by sku.
 */
public class Inventory {
    private Map<String, Purchase> mPurchaseMap = new HashMap<>();

    /** Returns the purchase of the given sku, or null if it is not owned. */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    /**
     * A later purchase of the same sku replaces the earlier one, so the map keeps one purchase per
     * sku.
     */
    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
