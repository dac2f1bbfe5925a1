/*
 * Reply holding a list of banner adverts and a city record.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.AdvList;

import java.util.List;

public class QueryRegisterCity {


    public List<AdvList> banner;//轮播图

    public CityBean city;//所在城市
}
