/*
 * Response envelope whose data is a paged list of items. Each item has an id, image, name, status,
 * time, price, a number string and key-value spec pairs.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class Teamdetail {

    public BaseResponseHead head;
    public Data data;

    public class Data extends PagerBean {

        public List<Items> items;


    }


    /**
     * Price is a double, while number and time stay strings.
     */
    public class Items  {

        public String id;
        public String image;
        public String name;
        public List<Specs> specs;
        public String status;
        public String time;
        public double price;
        public String number;
    }


    public class Specs {

        public String key;
        public String value;
    }
}
