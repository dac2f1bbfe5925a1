/*
 * Holds the detail response for one join project: the user's contact info and the project detail.
 * It also turns that detail into the typed row list that DesRcyQuickAdapter draws.
 * setdesRcyQuickAdapter must run after detail is filled, because it reads detail's fields and
 * reuses detail itself as the header row. DetailBean's formatting helpers supply the text for
 * those rows.
 */
package cn.miritra.yctone.activity.index.join.bean;

import android.text.TextUtils;

import cn.miritra.yctone.activity.index.join.uitils.DesRcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreJoinDesBean {

    public UserInfoBean userInfo;
    public DetailBean detail;

    /**
     * Appends the rows in screen order and then hands the list to the adapter. The order is the
     * header, five label/value rows, a line, spacers around the map row, the advantages section
     * and the details section. projectType 1 labels the second row as store type; any other value
     * labels it as enterprise nature.
     */
    public void setdesRcyQuickAdapter(List<BaseBean> dataBeans, DesRcyQuickAdapter desRcyQuickAdapter, int projectType) {
        // Type 1 routes this object to the adapter's header layout, where it is cast back to
        // DetailBean.
        detail.type = 1;
        dataBeans.add(detail);
        BaseBean baseBean = null;
        baseBean = new BaseBean(2, "项目名称:", "" + detail.projectName);
        dataBeans.add(baseBean);

        // The label here comes from the projectType argument, not from detail.projectType.
        baseBean = new BaseBean(2, projectType == 1 ? "门店类型:" : "企业性质:", "" + detail.projectTypeDesc);
        dataBeans.add(baseBean);

        baseBean = new BaseBean(2, "注册资金:", "" + detail.getRegisterMoneyNoPoint());
        dataBeans.add(baseBean);

        baseBean = new BaseBean(2, "经营范围:", "" + detail.businessScope);
        dataBeans.add(baseBean);

        baseBean = new BaseBean(2, "所在地址:", "" + detail.area);
        dataBeans.add(baseBean);
        // Types 7, 9 and 3 only pick a layout; convert binds no data for them.
        dataBeans.add(new BaseBean(7));//线1
        dataBeans.add(new BaseBean(9));//空cc10
        dataBeans.add(new BaseBean(3));//地图
        dataBeans.add(new BaseBean(9));//空cc10
        baseBean = new BaseBean(4, "项目优点");
        dataBeans.add(baseBean);
        baseBean = new BaseBean(5, "" + detail.simpleDesc);
        dataBeans.add(baseBean);
        dataBeans.add(new BaseBean(9));//空cc10
        baseBean = new BaseBean(4, "项目详情");
        dataBeans.add(baseBean);
        // A null or empty description yields the type 8 placeholder row instead of the type 6 web
        // row.
        if (TextUtils.isEmpty(detail.description)) {
            baseBean = new BaseBean(8, "暂无详情");
        } else {
            baseBean = new BaseBean(6, "" + detail.description);
        }
        dataBeans.add(baseBean);
        // The adapter receives the rows in one addAll, after the whole list is built.
        desRcyQuickAdapter.addAll(dataBeans);
    }

    static public class UserInfoBean {

        public String mobile;
        public String area;
        public String nickName;
    }

    static public class DetailBean extends BaseBean {
        public String businessScope;
        public long createTime;
        public String description;
        public long endTime;
        public BigDecimal fee;
        public int id;
        public String projectName;
        public String projectTel;
        public int projectType;
        public String projectTypeDesc;
        public String projectTypeImg;
        public String pv;
        public String simpleDesc;
        public int status;
        public BigDecimal registerMoney;
        public String supplierAvatar;
        public String supplierName;
        public String area;
        public List<CoversBean> covers;
        public List<CoversBean> posters;

        /**
         * registerMoney must not be null. For example, 5000 gives "5000.00" and 12.345 gives
         * "12.34", because of the formatter's half-even rounding.
         */
        public String getRegisterMoneyNoPoint() {
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(registerMoney);
        }

        public String getFeeNoPoint() {
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(fee);
        }


        /**
         * Maps every entry to its fullFileName with no cap, unlike ListBean. A null posters list
         * gives an empty list.
         */
        public ArrayList<String> getPosters() {
            ArrayList<String> cc = new ArrayList<>();
            if (posters != null && posters.size() >= 0) {
                for (int i = 0; i < posters.size(); i++) {
                    cc.add("" + posters.get(i).fullFileName);
                }
            }

            return cc;
        }

        /**
         * Always returns the same fixed status text; the status field is not read.
         */
        public String getStatusS() {
            return "火爆加盟中";
        }
    }

    /**
     * Image entry of the detail response; only fullFileName is read in these files.
     */
    static public class CoversBean {

        public String fullFileName;
        public String fullFileName1;
        public String fullFileName2;
        public int goodsImgId;
    }
}
