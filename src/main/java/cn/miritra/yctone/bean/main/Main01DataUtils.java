/*
 * Turns server data for the home page, a category pane, a special-area page and a supplier page
 * into flat lists of BaseBean rows. Each row carries a numeric type that the list adapter uses to
 * pick a view. Each method walks its source modules in order, maps a layout key to a type, and
 * appends the source beans themselves, so the type tags are written into the caller's objects. Tab
 * bars, ad wrappers, tip rows and trailing markers are created as new beans along the way. The
 * methods are static and share no state, so they can be called in any order.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.AreaSpecialBean;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.bean.category.BrandListBean;
import cn.miritra.yctone.bean.category.GLTodaySpeData;
import cn.miritra.yctone.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Main01DataUtils {

    /**
     * The banner always comes first as type 1, followed by rows for each topic chosen by its
     * layout_key. srcData.banner, srcData.topics and topics.items must be non-null. For example, a
     * navigation topic with 5 ads followed by a "1-2" topic with no ads gives the rows banner(1),
     * wrapper(10), topic(8), topic(3), plus one more row when the user is logged in.
     */
    public static List<BaseBean> getMain01Datas(MainBean.Data srcData) {
        List<BaseBean> mDatas = new ArrayList<>();

        // banner
        srcData.banner.type = 1;
        mDatas.add(srcData.banner);

        for (int i = 0; i < srcData.topics.items.size(); i++) {

            IndexTopicItems item = srcData.topics.items.get(i);
            String layout_key = item.layout_key;

            // For navigation, the ad wrapper is added before the topic itself, so the ad strip
            // sits above the topic row.
            if ("index-category-navigation".equals(layout_key)) { // 导航组件
                List<AdvList> itemsBean = item.advertisements.items;
                if (itemsBean != null && itemsBean.size() > 0) {
                    AdvertisementsBean ab = new AdvertisementsBean();
                    ab.items = itemsBean;
                    ab.type = 10;
                    mDatas.add(ab);
                }
                item.type = 8; // 组合块，外部包裹，直接显示
                mDatas.add(item);
            } else if ("h_y_t_t".equals(layout_key) ||
                    "index-industry-headlines".equals(layout_key)) { // 头条
                item.type = 7;
                mDatas.add(item);
            } else if ("1-1-2".equals(layout_key)) { // 组合块
                item.type = 2;
                mDatas.add(item);
            } else if ("1-1-1".equals(layout_key)) { // 单独块
                item.type = 9;
                mDatas.add(item);
            } else if ("1-2".equals(layout_key)) {
                item.type = 3;
                mDatas.add(item);
                // Here the ad wrapper comes after the topic and uses type 11 rather than 10.
                List<AdvList> itemsBean = item.advertisements.items;
                if (itemsBean != null && itemsBean.size() > 0) {
                    AdvertisementsBean ab = new AdvertisementsBean();
                    ab.items = itemsBean;
                    ab.type = 11;
                    mDatas.add(ab);
                }
            } else if ("2-2".equals(layout_key)) {  // 单独+组合块
                item.type = 12;
                mDatas.add(item);

                // indexTopicItems must be non-null for this layout. The children follow the parent
                // row in order, and the ad wrapper comes after all of them.
                for (int j = 0; j < item.indexTopicItems.size(); j++) {
                    IndexTopicItems topicItems = item.indexTopicItems.get(j);
                    topicItems.type = 100;
                    mDatas.add(topicItems);
                }
                List<AdvList> itemsBean = item.advertisements.items;
                if (itemsBean != null && itemsBean.size() > 0) {
                    AdvertisementsBean ab = new AdvertisementsBean();
                    ab.items = itemsBean;
                    ab.type = 11;
                    mDatas.add(ab);
                }
            } else if ("1_1_1_1".equals(layout_key)) { // 上2下2块
                item.type = 5;
                mDatas.add(item);
            } else if ("1-1".equals(layout_key)) {  // 左右两块
                // Only the ad wrapper is added for this layout, not the topic itself, so a "1-1"
                // topic with no ads leaves no row at all.
                List<AdvList> itemsBean = item.advertisements.items;
                if (itemsBean != null && itemsBean.size() > 0) {
                    AdvertisementsBean ab = new AdvertisementsBean();
                    ab.items = itemsBean;
                    ab.type = 10;
                    mDatas.add(ab);
                }
            }
        }
        // Logged-in users get one last type 12 row that holds only a fixed picture path. Type 12
        // is also the tag given to "2-2" parent rows.
        if (StringUtils.isLogin()) {
            IndexTopicItems bean = new IndexTopicItems();
            bean.type = 12;
            bean.pic_path = "http://img.shopimages.example/Upload/businessHome/icon_home_28_alsolike@3x.png"; // 猜你喜欢
            mDatas.add(bean);
        }

        return mDatas;
    }

    /**
     * The order is banner holder, categories, marker 3, brands, marker 4. The whole GLTodaySpeData
     * object becomes the type 1 banner row, but only when bannerList is non-empty. Both markers
     * are always added, so a source with no banner, categories or brands gives just [3, 4].
     */
    public static List<BaseBean> getCateRightList(GLTodaySpeData bean) {
        List<BaseBean> datas = new ArrayList<>();

        // banner
        List<AdvList> bannerList = bean.bannerList;
        if (bannerList != null && bannerList.size() > 0) {
            bean.type = 1;
            datas.add(bean);
        }

        // 分类
        List<BrandCateItemBean> goodsCatList = bean.goodsCatList;
        if (goodsCatList != null && goodsCatList.size() > 0) {
            for (int i = 0; i < goodsCatList.size(); i++) {
                BrandCateItemBean bci = goodsCatList.get(i);
                // Categories and brands share type 2, so both use the same item view.
                bci.type = 2;
                datas.add(bci);
            }
        }
        datas.add(new BaseBean(3));

        // 品牌列表
        BrandListBean brandList = bean.brandList;
        // A null brandList gives null items, so the check below skips the brand rows instead of
        // dereferencing null.
        List<BrandCateItemBean> items = brandList != null ? brandList.items : null;
        if (brandList != null && items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                BrandCateItemBean itemBean = items.get(i);
                itemBean.type = 2;
                datas.add(itemBean);
            }
        }
        datas.add(new BaseBean(4));

        return datas;
    }

    /**
     * tab 和模块
     */
    public static List<BaseBean> getAreaSpecialList(AreaSpecialBean.AreaSpecialData data, List<BaseBean> tabs) {
        // The tabs argument is appended to, not cleared, and it also feeds the tab bar row.
        // data.modules may be null or empty, in which case an empty list is returned and tabs is
        // left as it is.
        List<BaseBean> datas = new ArrayList<>();

        if (data.modules == null || data.modules.size() == 0) {
            return datas;
        }

        // count counts only header, module 1 and module 2 rows, so it becomes the index at which
        // the tab bar is inserted. For example, with the modules header, module 1, module 2, tab
        // and tab, count is 3 and the bar lands at index 3, ahead of the two tab content rows.
        int count = 0;
        for (int i = 0; i < data.modules.size(); i++) {
            AreaSpecialBean.AreaSpecialModel model = data.modules.get(i);
            if ("100001".equals(model.layoutKey)) { //头
                model.type = 1;
                count++;
                String tipPic = model.tipPic;
                model.bgPic = model.tipPic;
                datas.add(model);

            } else if ("110001".equals(model.layoutKey)) { // 模块1
                model.type = 2;
                count++;
                datas.add(model);

            } else if ("120001".equals(model.layoutKey)) { // 模块2
                model.type = 3;
                count++;
                datas.add(model);

            } else if ("130001".equals(model.layoutKey)) {// tab
                // Each tab module adds a BaseBean(1, name) label to tabs, and the module itself
                // becomes a type 5 content row.
                tabs.add(new BaseBean(1, model.name));

                model.type = 5;
                AreaSpecialBean spe = new AreaSpecialBean();
                AreaSpecialBean.AreaSpecialTargets ast = spe.new AreaSpecialTargets();
                ast.targetId = model.targetId;
                ast.targetType = model.targetType;

                // The module must have at least one moduleItems entry. Its own target is appended
                // to the targets of the first entry.
                model.moduleItems.get(0).targets.add(ast);
                datas.add(model);
            }
        }

        // Every row added so far is an AreaSpecialModel, so both casts match. The first row takes
        // the second row's tipPic.
        if (datas.size() >= 2) {
            ((AreaSpecialBean.AreaSpecialModel) datas.get(0)).tipPic = ((AreaSpecialBean.AreaSpecialModel) datas.get(1)).tipPic;
        }

        // tab 栏插在头部模块之后
        if (tabs.size() > 0) {
            AreaSpecialBean spe = new AreaSpecialBean();
            AreaSpecialBean.AreaSpecialModel model = spe.new AreaSpecialModel();
            model.type = 4;
            model.tabs = tabs;
            // The tab bar is a new model of type 4 that holds the whole tabs list.
            datas.add(count, model);

            // The trailing type 6 marker is added only when there is a tab bar. That includes tabs
            // the caller had already put in the list.
            datas.add(new BaseBean(6));
        }
        return datas;
    }

    /**
     * tab 和模块
     * 版本1
     */
    public static List<BaseBean> getAreaSpecialListV1(AreaSpecialBean.AreaSpecialData data, String toolbarPic,
                                                      AreaSpecialBean.AreaSpecialModel
                                                              firHead, AreaSpecialBean.AreaSpecialModel brandHead,
                                                      List<BaseBean> tabs) {

        // Returns the caller's tabs list itself, unchanged when there are no modules. Each tab
        // module adds a name label followed by the module as a type 5 row, so label and content
        // rows alternate. Other layout keys add nothing to the list.
        if (data.modules == null || data.modules.size() == 0) {
            return tabs;
        }

        for (int i = 0; i < data.modules.size(); i++) {
            AreaSpecialBean.AreaSpecialModel model = data.modules.get(i);
            if ("100001".equals(model.layoutKey)) { //头

            } else if ("110001".equals(model.layoutKey)) { // 模块1
                firHead = model;
            } else if ("120001".equals(model.layoutKey)) { // 模块2
                brandHead = model;
            } else if ("130001".equals(model.layoutKey)) {// tab
                tabs.add(new BaseBean(1, model.name));
                model.type = 5;
                tabs.add(model);
            }
        }
        if (firHead != null) {
            String tipPic = firHead.tipPic;

        } else {
            if (brandHead != null) {
                String tipPic = brandHead.tipPic;
            }
        }
        return tabs;
    }

    /**
     * 获得优质供应商
     */
    public static List<BaseBean> getSupplyList(AreaSpecialBean.AreaSpecialData data, String supplierId) {
        // Rows for the supplier page. The 200001 module goes in as a type 1 row with no tip. Every
        // other known section is preceded by a type 2 tip row whose des holds that module's
        // tipPic. Modules with other keys are skipped.
        List<BaseBean> datas = new ArrayList<>();

        if (data.modules == null || data.modules.size() == 0) {
            return datas;
        }

        int count = 0;
        for (int i = 0; i < data.modules.size(); i++) {
            AreaSpecialBean.AreaSpecialModel model = data.modules.get(i);
            if ("200001".equals(model.layoutKey)) {
                model.type = 1;
                count++;
                datas.add(model);
                String tipPic = model.tipPic;
            } else if ("210001".equals(model.layoutKey)) { // 排行
                BaseBean tip = new BaseBean(2);
                tip.des = model.tipPic;
                datas.add(tip); // tip

                model.type = 3;
                count++;
                datas.add(model);
            } else if ("220001".equals(model.layoutKey)) { // 品牌馆
                BaseBean tip = new BaseBean(2);
                tip.des = model.tipPic;
                datas.add(tip); // tip

                // Without moduleItems, the brand section shows only its tip row. With them, each
                // target of the first entry becomes a type 4 row.
                if (model.moduleItems != null && model.moduleItems.size() > 0) {
                    List<AreaSpecialBean.AreaSpecialTargets> targets = model.moduleItems.get(0).targets;
                    for (int j = 0; j < targets.size(); j++) {
                        AreaSpecialBean.AreaSpecialTargets at = targets.get(j);
                        at.type = 4;
                        // Only the first three targets get a des of "0", "1" or "2"; later ones
                        // keep their existing des. For example, five targets give des values of 0,
                        // 1 and 2 for the first three.
                        if (j <= 2) {
                            at.des = j + "";
                        }
                        datas.add(at);
                    }
                }
                count++;
            } else if ("230001".equals(model.layoutKey)) {
                BaseBean tip = new BaseBean(2);
                tip.des = model.tipPic;
                datas.add(tip); // tip
                model.type = 5;
                datas.add(model);
            } else if ("240001".equals(model.layoutKey)) {
                BaseBean tip = new BaseBean(2);
                tip.des = model.tipPic;  // 最新
                datas.add(tip); // tip

                // This section adds a new type 6 row instead of the module. It carries supplierId
                // plus the fixed des "0" and extra "showTab".
                BaseBean baseBean = new BaseBean(6);
                baseBean.des = "0";
                baseBean.extra = "showTab";
                baseBean.sId = supplierId;
                datas.add(baseBean);
            }
        }
        return datas;
    }
}
