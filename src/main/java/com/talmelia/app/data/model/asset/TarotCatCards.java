/*
 * Holds a page of tarot card entries with error, page and version fields; sortByAsc reorders the
 * entries in place by ascending id, leaving a null list alone.
 */
package com.talmelia.app.data.model.asset;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TarotCatCards {
    /**
     *
     "name": "正义",
     "english_name": "Justice",
     "keywords": "判断，公平正义",
     "description": "有着『奖赏与处罚』的意涵。也有『公平』之意，当有人处于必须抉择的十字路口时，便可使用此卡做出决定。亦是听由命运安排、任副所为，等待最终结果揭晓。",
     "rome_number": "VIII",
     "abbr": "",
     "id": 8
     *
     * "page":1,
     "version": 1,
     "links": [{
     },
     {
     },


     */

    public int error;

    public int page;

    public int version;

    /**
     * Null until filled; sortByAsc mutates this same list rather than returning a new one.
     */
    public List<TarotCatCardBean> links;

    //无有效返回
    //或排序异常处理
    public void sortByAsc() {
        // Returning early keeps the sort from failing on a missing list.
        if (links == null) {
            return;
        }
        Collections.sort(links, new Comparator<TarotCatCardBean>() {
            @Override
            public int compare(TarotCatCardBean o, TarotCatCardBean t1) {
                // Three-way comparison gives ids 8, 2, 8 the order 2, 8, 8, with the two 8s
                // staying in their original relative order.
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
