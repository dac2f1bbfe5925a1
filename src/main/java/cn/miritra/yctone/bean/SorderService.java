/*
 * Serves two roles: a service record with prices and waiting/served order counts, and a menu entry
 * built from a name and a drawable icon. A static initializer builds two fixed menu lists by
 * pairing names with icons index by index. getTypeOne and getTypeTwo hand out new ArrayList copies
 * of those lists.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SorderService extends BaseBean implements Serializable {

    public String sorderServiceId;
    public String serviceId;
    public String parentId;
    public String name;
    public double price;
    public double serveFee;
    public String parentName;
    public String serviceName, serviceIcon, serviceSpec;
    public int sorderCountWaitForServe;
    public int sorderCountServed;
    private static List<SorderService> mTypeOne = new ArrayList<>();
    private static List<SorderService> mTypeTwo = new ArrayList<>();
    /**
     * Parallel to mNames: icon i belongs with name i. The loop is bounded by mIcons.length, so
     * mNames must be at least as long or class initialization fails.
     */
    private static int[] mIcons = new int[]{R.drawable.ic_odm_ic01,
            R.drawable.ic_odm_ic02,
            R.drawable.ic_odm_ic03,
            R.drawable.ic_odm_ic04,
            R.drawable.ic_odm_ic07,
            R.drawable.ic_odm_ic05,
            R.drawable.ic_odm_ic06,
            R.drawable.ic_odm_ic08, };
    private static String[] mNames = new String[]{"门店信息",
            "我的服务",
            "车主评价",
            "我的团队",
            "我的财富",
            "店铺管理",
            "车险服务",
            "违章代缴" };
    /**
     * The second menu holds the same last five icon/name pairs as the first menu, in the same
     * order, and again the name array must match the icon array index by index.
     */
    private static int[] mIcons2 = new int[]{R.drawable.ic_odm_ic04,
            R.drawable.ic_odm_ic07,
            R.drawable.ic_odm_ic05,
            R.drawable.ic_odm_ic06,
            R.drawable.ic_odm_ic08, };
    private static String[] mNames2 = new String[]{"我的团队",
            "我的财富",
            "店铺管理",
            "车险服务",
            "违章代缴" };


    static {
        // Each entry gets type 2 and its index as position. Positions restart at 0 in the second
        // list, so "我的团队" has position 3 in type one but position 0 in type two.
        for (int i = 0; i < mIcons.length; i++) {
            SorderService itemBean = new SorderService(2, mNames[i], mIcons[i]);
            itemBean.position = i;
            mTypeOne.add(itemBean);
        }
        for (int i = 0; i < mIcons2.length; i++) {
            SorderService itemBean = new SorderService(2, mNames2[i], mIcons2[i]);
            itemBean.position = i;
            mTypeTwo.add(itemBean);
        }
    }

    public static List<SorderService> getTypeOne() {
        // The copy lets callers add, remove or reorder entries freely. The SorderService objects
        // inside are the same shared instances, so changing a field such as position on one is
        // seen by every later caller.
        return new ArrayList<>(mTypeOne);
    }

    public static List<SorderService> getTypeTwo() {
        return new ArrayList<>(mTypeTwo);
    }

    public SorderService(int type, String title) {
        super(type, title);
    }

    public SorderService(int type, String title, String isDefult) {
        super(type, title, isDefult);
    }

    /**
     * position is assigned here only by the static initializer. icon holds a drawable resource id
     * from R.drawable.
     */
    public int position;
    public int icon;

    /**
     * Menu-entry constructor: passes type to BaseBean and stores name and icon. Prices and counts
     * stay at 0.
     */
    public SorderService(int type, String name, int icon) {
        super(type);
        this.name = name;
        this.icon = icon;
    }

    public SorderService(int type) {
        this.type = type;
    }

    public SorderService() {
    }
}
