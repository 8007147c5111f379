package app.util2;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged server reply (Spring page): the items, the page number (from 0), the page
 * count, the items on this page, the items on all pages, and whether this is the last page.
 */
public class PageResponse<T> implements Serializable {

    private List<T> content;
    private int number;
    private int totalPages;
    private int numberOfElements;
    private long totalElements;
    private boolean last;

    public List<T> getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public boolean isLast() {
        return last;
    }
}
