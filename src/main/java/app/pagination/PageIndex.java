/*
 * Mutable holder for one page number, set by the constructor.
 */
package app.pagination;

public class PageIndex {

    public int page = 0;

    public PageIndex(int page) {
        this.page = page;
    }

}
