package com.dranodex.calltaxi.model;

/**
 * One remark choice; state is 1 when ticked and 0 when not.
 */
public class RemarkItem {
    private final String name;
    private int state;

    public RemarkItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
