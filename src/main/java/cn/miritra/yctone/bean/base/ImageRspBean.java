/*
 * Serializable response whose payload is a plain list of CommImgItem entries, beside an RHead
 * header.
 */
package cn.miritra.yctone.bean.base;

import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.RHead;

import java.io.Serializable;
import java.util.List;

public class ImageRspBean implements Serializable {
    public List<CommImgItem> data;
    public RHead head;
}
