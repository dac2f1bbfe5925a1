/*
 * Response holder that pairs an RHead header with a list of items; each item has an ad id, a file
 * reference, a target type and a target id, all stored as strings.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

public class ActivitysData {

    public RHead head;

    public DataBean data;

    public static class DataBean implements Serializable {

        public List<ItemsBean> items;

        public static class ItemsBean {

            public String adId;

            public String adFile;

            public String targetType;

            public String targetId;
        }
    }

}
