/*
 * Mutable occupancy of one room, set through its setters; as a Serializable it can travel in an
 * Intent or Bundle.
 */
package com.evvotec.hotels.pojo;

import java.io.Serializable;

/** One room of a hotel search: its adults, children and the children's ages ("5,8"). */
public class Room implements Serializable {
    private int Adults;
    private int Child;
    /**
     * Nothing ties ChildAges to Child, so callers keep them in step: Child 2 goes with two ages
     * such as "5,8".
     */
    private String ChildAges;

    public int getAdults() {
        return Adults;
    }

    public int getChild() {
        return Child;
    }

    public String getChildAges() {
        return ChildAges;
    }

    public void setAdults(int adults) {
        this.Adults = adults;
    }

    public void setChild(int child) {
        this.Child = child;
    }

    public void setChildAges(String childAges) {
        this.ChildAges = childAges;
    }
}
