/*
 * Response holder in which data holds modules, each module holds moduleItems, and each item holds
 * targets. A target can hold further targets in children, so the structure is a tree with no fixed
 * depth.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AreaSpecialBean {

    public RHead head;
    public AreaSpecialData data;

    /**
     * The nested types are inner classes, not static ones, so creating one in code needs an
     * enclosing AreaSpecialBean instance.
     */
    public class AreaSpecialData {
        public List<AreaSpecialModel> modules;
    }

    public class AreaSpecialModel extends BaseBean implements Serializable {

        public String layoutKey;
        public String name;
        public String bgPic;
        public String targetId;
        public String targetType;
        public String seqNo;
        public String tipPic;
        public List<BaseBean> tabs;

        public List<AreaSpecialModelItems> moduleItems;
    }

    public class AreaSpecialModelItems {
        public List<AreaSpecialTargets> targets;

    }

    public class AreaSpecialTargets extends BaseBean {
        public String layoutKey;
        public String adName;
        public String targetId;
        public String targetType;
        public String adFile;

        public TargetItem target;

        /**
         * Each child is the same type as its parent, so code that walks this list must recurse.
         */
        public List<AreaSpecialTargets> children;
    }

    /**
     * 目标参数
     */
    public class TargetItem {

        /**
         * Prices are boxed Doubles, so they may be null and must be checked before unboxing.
         */
        public Double disablePrice;
        public Double price;
        public String title;
        public String goodsCommentRate;
        public String saleCount;
        public String imagePath;
        public String btnImagePath;
    }

}
