/*
 * One page of goods results, with a flag saying whether another page exists.
 */
package com.player.bean;

import java.util.ArrayList;

public class RsGoodsDataBean {
    public ArrayList<PlayerGoodsBean> goodsList;
    public boolean hasNextPage;
}
