package cn.miritra.yctone.bean;

import com.utils.BaseSPUtils;

import java.util.List;

public class IconBean {
    public RHead head;// 旧接口的响应头

    public String bgpic;  //背景图
    public List<BottomIconsBean> bottomIcons;//图标和文字
    public String isIconShow;// "1": the bottom icons are shown

    /** Older callers read the whole reply: data is filled when the reply envelope is parsed into this class. */
    public IconBean data;

    /**
     * 保存到SP
     */
    public void saveIconBean() {
        // Stored under the simple class name, so renaming the class loses previously saved data.
        BaseSPUtils.putObject(IconBean.class.getSimpleName(), this);
    }

    /**
     * 从sp获取
     */
    public static IconBean getIconBean() {
        return BaseSPUtils.getObject(IconBean.class.getSimpleName(), IconBean.class);
    }

    /**
     * Null or empty bottomIcons counts as empty, whatever bgpic holds.
     */
    public boolean isEmpty() {
        if (bottomIcons == null || bottomIcons.size() <= 0)
            return true;
        return false;
    }

}
