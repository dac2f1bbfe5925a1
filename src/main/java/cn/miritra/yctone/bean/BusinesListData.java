/*
 * Holds a list of SorderService rows in the single field named result.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class BusinesListData {
    public List<SorderService> result;


}
