/*
 * A page of advertisement entries; Main01DataUtils also builds instances to wrap one ad list as a
 * row.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.bean.PagerBean;

import java.io.Serializable;
import java.util.List;

/**
 * "banner": {
 * "items": [---------------------Banner对象
 */
public class AdvertisementsBean extends PagerBean implements Serializable {
    public List<AdvList> items;
}
