package cn.miritra.yctone.bean;

import java.util.ArrayList;

public class BankTypeListBean {

    public ArrayList<Item> items;


    /**
     * Non-static inner class, so each Item needs an enclosing BankTypeListBean.
     */
    public class Item{
        public String bankId;
        public String bankLogo;
        public String bankName;
        public String bgUrl;
        public String cardType;
    }
}
