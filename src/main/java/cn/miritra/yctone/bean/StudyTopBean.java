/*
 * Response envelope whose data holds a list of forum category children. The inner Item type
 * describes an ad slot with its target, sort, click count, file and link fields.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

// 学习中心xiala
public class StudyTopBean {
    public BaseResponseHead head;
    public Data data;

    public class Data {
        public List<ForumCategoryDatum> children;

    }


    /**
     * Item is a non-static inner class, so each instance needs an enclosing StudyTopBean instance.
     */
    public class Item {


        /**
         * The target fields are ints, while adSort and adClickNum are strings and need parsing
         * before they are sorted or counted.
         */
        public int targetId;
        public int targetType;
        public String adType;
        public String adId;
        public String adSort;
        public String adClickNum;
        public String adFile;//图片路径
        public String adName;
        public String adURL;//栏目的标识符
        public String standard;
    }
}
