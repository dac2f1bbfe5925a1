package com.miritra.track.info;


/**
 * One chosen attribute on the goods detail page.
 */
public class GoodsDetailInfo extends AttributeInfo {

}
