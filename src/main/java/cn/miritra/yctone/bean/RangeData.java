/*
 * Reply envelope: a response head plus an ArrayList of Datum entries.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.ArrayList;

public class RangeData {


    public BaseResponseHead head;
    public ArrayList<Datum> data;
}
