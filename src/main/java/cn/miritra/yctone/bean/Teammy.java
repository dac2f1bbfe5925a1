/*
 * Models a paged list response. Data extends PagerBean for its paging fields and holds items, each
 * with a double total and string details.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class Teammy {

    public Data data;
    public RHead head;


    public class Data  extends PagerBean{

        public List<Items> items;
    }

    public class Items {

        public double total;
        public String type;
        public String image;
        public String id;
        public String name;
        public String status;

    }
}
