/*
 * Holds five lists of string lists, named zero through four, each with a setter and getter that
 * store and return the list reference exactly as given.
 */
package com.talmelia.app.data.model.asset;

import java.util.List;

public class TarotDesBean {


    /**
     * Each list is null until its setter runs; the getters hand back the stored list itself, so a
     * caller that modifies the returned list changes the list held here.
     */
    private List<List<String>> zeroList;

    private List<List<String>> oneList;

    private List<List<String>> twoList;

    private List<List<String>> threeList;

    private List<List<String>> fourList;

    public void setzeroList(List<List<String>> zeroList) {
        this.zeroList = zeroList;
    }

    public List<List<String>> getzeroList() {
        return this.zeroList;
    }

    public void setoneList(List<List<String>> oneList) {
        this.oneList = oneList;
    }

    public List<List<String>> getoneList() {
        return this.oneList;
    }

    public void settwoList(List<List<String>> twoList) {
        this.twoList = twoList;
    }

    public List<List<String>> gettwoList() {
        return this.twoList;
    }

    public void setthreeList(List<List<String>> threeList) {
        this.threeList = threeList;
    }

    public List<List<String>> getthreeList() {
        return this.threeList;
    }

    public void setfourList(List<List<String>> fourList) {
        this.fourList = fourList;
    }

    public List<List<String>> getfourList() {
        return this.fourList;
    }
}
