/*
 * Reply envelope listing express companies, where data holds Item rows directly as a list.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class Companylist {
    public BaseResponseHead head;
    public List<Item> data;

    public class Data {
        public List<Item> items;

    }

    /**
     * One express company with ids, key, name, website, phone and a string delete flag.
     */
    public class Item {
        public String expressId;
        public String expressKey;

        public String expressName;
        public String supplierId;
        public String isDelete;
        public String website;
        public String telphone;
    }

}
