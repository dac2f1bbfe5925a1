/*
 * Wraps a list of BusinessImage entries in one field, imageList.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BusinessImage;

import java.util.List;

public class BusinessImageUploadData {

    public List<BusinessImage> imageList;

}
