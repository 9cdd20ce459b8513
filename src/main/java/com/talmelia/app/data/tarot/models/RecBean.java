/*
 * Pairs a type label with its list of meaning strings; both fields are plain mutable values, null
 * until set.
 */
package com.talmelia.app.data.tarot.models;

import java.util.List;

public class RecBean {
    private String type;
    private List<String> meanList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getMeanList() {
        return meanList;
    }

    public void setMeanList(List<String> meanList) {
        this.meanList = meanList;
    }

    @Override
    public String toString() {
        return "RecBean{" +
                "type='" + type + '\'' +
                ", meanList=" + meanList +
                '}';
    }
}
