package com.galtalin.lqbaselib.net.library;

/**
 * Base of the "Model" object of an answer; list answers carry their paging in "Pager".
 */
public class Model {
    private PagerArgs Pager;

    public PagerArgs getPager() {
        return Pager;
    }

    public void setPager(PagerArgs pager) {
        Pager = pager;
    }
}
