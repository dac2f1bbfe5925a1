/*
 * Serializable entry shared by brand and category lists. Its fields cover category data (id, name,
 * type, remark), brand data (id, name, icon, description), an image path, and, for the category
 * list screen, a parent id, goods and child category ids. All ids, flags and times are strings.
 * isSelected carries selection state and is not part of the listed server data.
 */
package cn.miritra.yctone.bean.category;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.CategoryRightBean;

import java.io.Serializable;
import java.util.List;

public class BrandCateItemBean extends BaseBean implements Serializable {
    public String catId;
    public String catName;
    public String catRemark;
    public String catType;
    public String nameFast;
    public String supplierId;
    public String status;
    public String isDelete;
    public String createTime;
    public String brandId;
    public String brandName;
    public String brandIco;
    public String catTotal;
    public String topIco;
    public String brandDesc;
    public String parentId;// 分类的Id，在分类列表接口中，用在Tag上


    public String thumbPath;// 品牌分类的图片


    public List<CategoryRightBean.Good> goods;// 商品列表，在分类列表接口中，用在Tag上
    public List<String> catIds;// 二级分类ID的集合，在分类列表接口中，用在Tag上

    // 在选中使用
    public boolean isSelected;




    public String adGroupId;
}
