/*
 * Response model holding a head and a list of bank type entries. Only the entry class is declared
 * Serializable, not the wrapper or the list holder.
 */
package cn.miritra.yctone.bean.money;

import cn.miritra.yctone.bean.RHead;

import java.io.Serializable;
import java.util.List;

public class BankTypeListData {

    public RHead  head;
    public BankTypeListBean  data;


    public class BankTypeListBean {

        public List<BankTypeListItem>  items;

    }

    public class BankTypeListItem  implements Serializable{

        public String bankId;
        public String bankName;
        public String bankType;
        public String cardType;
        public String bankLogo;
        public String bgUrl;

    }


}
