/*
 * Models a single store detail response: a header plus data giving name, store name, address,
 * phone, hours, image and status, all as strings.
 */
package cn.miritra.yctone.bean;

public class TeamDe {

    public Data data;
    public RHead head;


    public class Data {

        public String image;
        public String address;
        public String status;
        public String id;
        public String name;
        public String phone;
        public String businessHours;
        public String storeName;
    }
}
