/*
 * Request body for posting an article: title, summary, content, author ids and images. One
 * constructor takes the author from stored user info and turns plain URLs into images; the other
 * takes every value from the caller.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseSPUtils;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class ArticleResData
{
    public String content;
    public String summary;
    public String title;
    public String userId;
    public String userType;

    public List<ArticleImage> bbsArticleImageVOs;

    /**
     * @param content  内容
     * @param summary  总结
     * @param title    标题
     * @param imgslist 上传的图片地址
     */
    public ArticleResData(String content, String summary, String title, ArrayList<String> imgslist)
    {
        super();
        this.content = content;
        this.summary = summary;
        this.title = title;
        // If reading stored user info throws, the error is logged and userId and userType stay
        // null; the article is still built.
        try
        {
            this.userId = BaseSPUtils.getUserInfo().businessId;
            this.userType = BaseSPUtils.getUserInfo().userType;
        } catch (Exception e)
        {
            LG.e("无用户数据错误");
        }
        //传入的是自己上传的地址
        bbsArticleImageVOs = new ArrayList<ArticleImage>();
        // imgslist must not be null, since this loop is outside the try; each URL fills all three
        // sizes, and an empty list gives no images.
        for (String url : imgslist)
        {
            bbsArticleImageVOs.add(new ArticleImage(url, url, url));
        }
    }

    /**
     * Older form: the author and the uploaded images are given by the caller.
     */
    public ArticleResData(String content, String summary, String title, String userId, String userType,
                          List<ArticleImage> images)
    {
        this.content = content;
        this.summary = summary;
        this.title = title;
        this.userId = userId;
        this.userType = userType;
        this.bbsArticleImageVOs = images;
    }

}
