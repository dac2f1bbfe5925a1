package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.bean.PagerBean;
import cn.miritra.yctone.bean.RHead;

import java.io.Serializable;
import java.util.List;

/**
 * {
 * "data": { -------------------链接对象
 * "banner": { ----------------Banner 对象
 * "items": [---------------------Banner对象
 * {},{},{}
 * ],
 * },
 * "topics": {------------'可滑动'
 * "currentPage": 0,----数量
 * "items": [---------------'可滑动'-----IndexTopicItems对象
 * {},
 * {},
 * ],
 * },
 * "routingKey": "index"
 * },
 * "head": {
 * "return_msg": "SUCCESS",
 * "return_code": "SUCCESS",
 * "bucketId": "xxx",
 * "bucketStatus": "xxxx"
 * }
 * }
 */
public class MainBean implements Serializable {
    public Data data;
    public RHead head;

    /**
     * Data and Topics are inner classes, so each holds its enclosing instance, and serializing one
     * also serializes that outer object.
     */
    public class Data implements Serializable {
        public AdvertisementsBean banner;
        public String routingKey;
        public Topics topics;

        public class Topics extends PagerBean implements Serializable {
            public List<IndexTopicItems> items;
        }
    }
}
