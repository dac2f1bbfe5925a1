/*
 * Response model with a shared RHead and a data object holding a list of bank card entries. Each
 * entry's id, name, bank type, card type, logo path and background path are strings.
 */
package cn.miritra.yctone.bean.money;

import cn.miritra.yctone.bean.RHead;

import java.util.List;

public class AliData {

    public RHead head;
    public AliBean data;

    public class AliBean {

        public List<AliItem> items;

    }

    /**
     * A non-static inner class, so every instance belongs to an enclosing AliData.
     */
    public class AliItem {
        /**
         * bankId : 02170
         * bankName : 中国农业银行
         * bankType : 借记卡
         * cardType : 01
         * bankLogo : headImg/index/YS.png
         *bgUrl :headImg/index/YS.png
         */
        public String bankId;
        public String bankName;
        public String bankType;
        public String cardType;
        public String bankLogo;
        public String bgUrl;

    }


}
