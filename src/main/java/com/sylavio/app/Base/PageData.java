/*
 * pages is an int, so an unset value reads 0, not null.
 */
package com.sylavio.app.Base;

/**
 * 分页信息：pages 为总页数。
 */
public class PageData {
    private int pages;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
