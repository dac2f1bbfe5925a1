/*
 * Paging metadata shared by list replies: counts, offsets and page numbers as strings, flags for
 * the first page, the last page and the neighbour pages, and a slider list of strings. Subclasses
 * add their own items list.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

public class PagerBean extends BaseBean implements Serializable {

    public String totalCount;
    public String offset;
    public String limit;
    public String page;

    public String startRow;
    public String endRow;
    public String totalPages;

    public boolean lastPage;
    public boolean hasNextPage;
    public boolean firstPage;
    public boolean hasPrePage;
    public String prePage;
    public String nextPage;

    public List<String> slider;

}
