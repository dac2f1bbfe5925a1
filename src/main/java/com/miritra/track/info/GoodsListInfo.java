package com.miritra.track.info;


/**
 * One chosen attribute from the goods list.
 */
public class GoodsListInfo extends AttributeInfo {

}
