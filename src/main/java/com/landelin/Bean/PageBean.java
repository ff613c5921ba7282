package com.landelin.Bean;

import java.util.List;

/**
 * One page of a list reply: the page number, the page count and the page's rows.
 */
public class PageBean<T> {

    private int current;
    private int pages;
    private List<T> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<T> getRecords() {
        return records;
    }
}
