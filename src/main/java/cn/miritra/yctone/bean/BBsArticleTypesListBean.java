/*
 * Response wrapper whose data carries sub-categories, article type entries, a count and an article
 * list side by side. count is a separate int, and nothing here ties it to the size of any list.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛 文章分类 数据类型
 */
public class BBsArticleTypesListBean {

    public RHead head;
    public Data data;

    public class Data {
        public List<subCats> subCats;

        public List<bbsArticleTypesListS> bbsArticleTypesList;

        public int count;

        public List<ListItem> articlesList;


    }

    public class bbsArticleTypesListS {
        public String id;
        public String name;
        public String powerStrategyGroupId;
    }

    public class subCats implements Serializable {
        public String catName;
        public String catId;
        public String parentId;

        public String thumbPath;
        public String thumbPathTotle;
    }
}
