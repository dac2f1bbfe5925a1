/*
 * Wraps a response head with a Data payload of sub-categories, ListItem articles, a count and
 * article types.
 */
package cn.miritra.yctone.activity.index.buy.bean;

import cn.miritra.yctone.bean.ListItem;

import com.miritra.base.app.bean.BaseResponseHead;

import java.io.Serializable;
import java.util.List;

public class BBsArticleTypesListBean {

    public BaseResponseHead head;
    public Data data;

    public static class Data {

        public List<subCats> subCats;
        public int count;
        public List<ListItem> articlesList;
        public List<bbsArticleTypesListS> bbsArticleTypesList;
    }

    /**
     * Unlike BbsArticleCatsBean, subCats keeps ids as Strings, and it implements Serializable for
     * use with Java serialization.
     */
    public static class subCats implements Serializable {
        public String catId;
        public String catName;

        public String parentId;
        public String thumbPath;
        public String thumbPathTotle;//图片

    }

    public static class bbsArticleTypesListS {
        public String id;
        public String name;
        public String powerStrategyGroupId;
    }

}
