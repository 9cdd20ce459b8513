/*
 * Holds every RecBean group of meanings in one list, null until setAllList is called.
 */
package com.talmelia.app.data.tarot.models;

import java.util.List;

public class MeanBean {
    private List<RecBean> allList;

    public List<RecBean> getAllList() {
        return allList;
    }

    public void setAllList(List<RecBean> allList) {
        this.allList = allList;
    }
}
