/*
 * Outer layer of three nested description lists; holds MidDescBean entries, null until set.
 */
package com.talmelia.app.data.tarot.models;

import java.util.List;

public class DescBean {
    private List<MidDescBean> mList;

    public List<MidDescBean> getmList() {
        return mList;
    }

    public void setmList(List<MidDescBean> mList) {
        this.mList = mList;
    }
}
