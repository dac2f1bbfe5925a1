/*
 * Page of recommended or subscribed live shows, extending RsPageBean with the item list.
 */
package com.player.bean;

import com.miritra.base.app.bean.RsPageBean;

import java.util.List;

public class RsLiveShowsRecommendBean extends RsPageBean {
    public List<RsLiveShowsRecommendItemBean> items;

}
