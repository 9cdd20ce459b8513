/*
 * Innermost layer of the nested description lists, holding the text strings themselves; the getter
 * returns the stored list, not a copy.
 */
package com.talmelia.app.data.tarot.models;

import java.util.List;

public class SmallDescBean {
    private List<String> smallDescList;

    public List<String> getSmallDescList() {
        return smallDescList;
    }

    public void setSmallDescList(List<String> smallDescList) {
        this.smallDescList = smallDescList;
    }


}
