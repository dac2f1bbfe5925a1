/*
 * One page of favourite stores, each a StoreBean with id, name, avatar and counts kept as strings.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseStringUtils;

import java.util.List;

public class CollectListStoreBean extends PagerBean {

    public List<StoreBean> items;

    public static class StoreBean extends BaseBean {

        public int supplierId;
        public String supplierName;
        public String supplierAvatar;
        public String nowGoodsNum;
        public String commentsNum;

        /**
         * Turns the comment count text into an int: empty text gives 0, "12.7" parses as a double
         * and truncates to 12, and text that fails both parses, such as "abc", gives 0.
         */
        public int getCommentsNum() {
            if(BaseStringUtils.isEmpty(commentsNum)){
                return 0;
            }
            try {
                return (int)Double.parseDouble(commentsNum);
            }catch (Exception e){
                try{
                    return Integer.parseInt(commentsNum);
                }catch (Exception ee) {

                }
            }
            return 0;
        }
    }


}
