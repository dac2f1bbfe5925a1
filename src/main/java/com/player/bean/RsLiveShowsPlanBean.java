/*
 * One page of planned live shows: extends RsPageBean with the list of plan items.
 */
package com.player.bean;

import com.miritra.base.app.bean.RsPageBean;

import java.util.List;

/**
 * 直播计划预告
 */
public class RsLiveShowsPlanBean extends RsPageBean {
    public List<RsLiveShowsPlanItemBean> items;
}
