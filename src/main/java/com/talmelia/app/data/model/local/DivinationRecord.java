package com.talmelia.app.data.model.local;

import java.util.List;

/**
 * <pre>
 *     desc   : 自己记录的内存对象
 * </pre>
 */

public class DivinationRecord {

    /**
     * There is no constructor here, so both lists stay null until assigned.
     */
    public String title;
    public List<Integer> randomPList;
    public List<Integer> weiList;
    public int count;
    //0 恋爱类 1 职场类 2 自由诠释 3 财富健康类
    public int kind_1;
    public int kind_2;


}
