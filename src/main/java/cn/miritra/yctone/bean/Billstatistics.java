/*
 * Bill statistics reply: a total and a list of key and value pairs, each a BaseBean.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class Billstatistics {
    public BaseResponseHead head;
    public Data data;

    public class Items extends BaseBean {
        public String key;
        public String value;
    }

    public class Data {
        public String total;
        public List<Items> list;
    }

}
