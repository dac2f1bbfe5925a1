package cn.miritra.yctone.utils.city;

import cn.miritra.yctone.bean.Cityinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the area lists of the city picker into wheel texts, keeping the area ids of the rows
 * shown: row i of a wheel has the id at index i of the matching code list.
 */
public class CitycodeUtil {
    private static CitycodeUtil model;

    private ArrayList<String> province_list_code = new ArrayList<String>();
    private ArrayList<String> city_list_code = new ArrayList<String>();
    private ArrayList<String> couny_list_code = new ArrayList<String>();

    private CitycodeUtil() {
    }

    public static CitycodeUtil getSingleton() {
        if (null == model) {
            model = new CitycodeUtil();
        }
        return model;
    }

    public ArrayList<String> getProvince_list_code() {
        return province_list_code;
    }

    public ArrayList<String> getCity_list_code() {
        return city_list_code;
    }

    public ArrayList<String> getCouny_list_code() {
        return couny_list_code;
    }

    /**
     * Names of the provinces; their ids go to the province code list.
     */
    public ArrayList<String> getProvince(List<Cityinfo> provinceList) {
        return fill(provinceList, province_list_code);
    }

    /**
     * Names of the cities of the province with id provinceId; their ids go to the city code list.
     */
    public ArrayList<String> getCity(HashMap<String, List<Cityinfo>> cityHashMap, String provinceId) {
        return fill(cityHashMap.get(provinceId), city_list_code);
    }

    /**
     * Names of the counties of the city with id cityId; their ids go to the county code list.
     */
    public ArrayList<String> getCouny(HashMap<String, List<Cityinfo>> cityHashMap, String cityId) {
        return fill(cityHashMap.get(cityId), couny_list_code);
    }

    private ArrayList<String> fill(List<Cityinfo> infos, ArrayList<String> codes) {
        ArrayList<String> names = new ArrayList<String>();
        codes.clear();
        if (infos != null) {
            for (Cityinfo info : infos) {
                names.add(info.areaName);
                codes.add(info.areaId);
            }
        }
        return names;
    }
}
