/*
 * Plain data holder that bundles an int icId with a name and a description string.
 */
package com.talmelia.app.ui.model;

public class CardArrayModel {
    public int icId;
    public String name;
    public String desc;

    public CardArrayModel(int icId, String name, String desc) {
        this.icId = icId;
        this.name = name;
        this.desc = desc;
    }
}
