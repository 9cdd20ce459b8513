/*
 * Middle layer of the nested description lists: a list of SmallDescBean, each holding plain
 * strings.
 */
package com.talmelia.app.data.tarot.models;

import java.util.List;

public class MidDescBean {
    private List<SmallDescBean> midList;

    public List<SmallDescBean> getMidList() {
        return midList;
    }

    public void setMidList(List<SmallDescBean> midList) {
        this.midList = midList;
    }

}
