/*
 * Describes one home-page topic, or a member of one: its titles, pictures, the target it opens and
 * its ads. Main01DataUtils reads layout_key to choose a row type. It appends the item itself, its
 * nested indexTopicItems, or a wrapper around advertisements.items as separate rows.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * "topics": {
 * "items": [---------------'可滑动'-----IndexTopicItems对象
 */
public class IndexTopicItems extends BaseBean implements Serializable {
    public String desc;
    public String created_time;
    public String isMerchant;
    /**
     * Only the "2-2" layout reads these children. Each child is added right after its parent as
     * its own type 100 row.
     */
    public List<IndexTopicItems> indexTopicItems;
    public String id;
    public String updated_time;
    public String group_type_id;
    public String index_topic_id;// 主题id
    /**
     * Matched against fixed keys in Main01DataUtils.getMain01Datas. A key that matches none of
     * them leaves the topic out of the list.
     */
    public String layout_key;
    public String seq_no; // 编号
    public String name;// 应该叫标题了
    // 图片
    public String pic_path; // 导航块是1
    public String tip_pic; // 600 * 133
    public String pic_url; // 298 * 298
    public String group_type;// 组合类型
    public String ad_group_id; // 广告组id
    public String fontCollor;
    public String layout_style;
    public String index_topic_item_id; // 主题组成员id
    public String target_type;// 目标类型：goods 商品，activity 活动，cat 分类，brand 品牌
    public String target_id;// 目标id
    public String target_global_id;// 目标全局id
    public String image; // 导航块是2
    public String touTiaoMorePic; // 头条更多的图
    public String title;
    public String description;
    public String bg_url; // 1024 * 480 显示
    public String title_ext;// 标题
    public TargetDetail targetDetail;
    /**
     * For the navigation, "1-2", "2-2" and "1-1" layouts, a non-empty items list is copied into a
     * new wrapper row.
     */
    public AdvertisementsBean advertisements;// banner
}
