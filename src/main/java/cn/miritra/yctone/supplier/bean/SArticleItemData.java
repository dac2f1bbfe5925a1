package cn.miritra.yctone.supplier.bean;

/**
 * One supplier article row: title, optional tip badge and creation time.
 */
public class SArticleItemData {
    private String articleId;
    private String title;
    private String tip;
    private String createtime;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getCreatetime() {
        return createtime;
    }
}
