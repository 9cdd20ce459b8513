/*
 * Holds a page of daily card meanings with error, page and version fields, and can sort the
 * meanings in place by ascending id.
 */
package com.talmelia.app.data.model.asset;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DailyTarotCards {

    public int error;

    public int page;

    public int version;

    public List<DailyCardMean> links;

    //无有效返回
    //或排序异常处理
    public void sortByAsc() {
        // A null list is left untouched, so sorting is a no-op when nothing was returned.
        if (links == null) {
            return;
        }
        Collections.sort(links, new Comparator<DailyCardMean>() {
            @Override
            public int compare(DailyCardMean o, DailyCardMean t1) {
                // Compares ids directly rather than subtracting, yielding -1, 0 or 1;
                // Collections.sort is stable, so entries with equal ids keep their order.
                if (o.id < t1.id) {
                    return -1;
                } else if (o.id == t1.id) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }
}
