package cn.miritra.yctone.bean;

import java.util.ArrayList;

public class BankTypeListBean {

    public ArrayList<Item> items;

    /** Older callers read the whole reply: head and data are filled when the reply envelope is parsed into this class. */
    public RHead head;
    public BankTypeListBean data;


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
