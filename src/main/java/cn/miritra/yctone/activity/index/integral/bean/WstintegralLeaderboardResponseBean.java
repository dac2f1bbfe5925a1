/*
 * Holds a leaderboard response: a page of ranked users, the current user's own points, rank,
 * avatar and nickname, and the month, year and quarter choices. Helpers turn those choices into
 * display strings and build the area filter list.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.ArrayList;
import java.util.List;

public class WstintegralLeaderboardResponseBean {

    public DataBeanUseInfoBean userInfos;
    public int myPoint;//	int	我的积分数量
    public String myRank;//	我的排名
    public String myAavator;//头像
    public String myNikeName;//	string	我的昵称
    public List<String> months;//	string	月份
    public List<String> years;//	string	年份
    public List<String> quarters;//	string	季度

    public static class DataBeanUseInfoBean extends PagerBean {
        public List<WstintegralLeaderboardUseInfoBean> items;
    }

    //月份
    public List<String> monthsString() {
        // Appends the month suffix to each entry, so "3" becomes "3月". months must be non-null,
        // since nothing here catches a failure.
        List<String> monStrings = new ArrayList<>();
        for (String s : months) {
            monStrings.add(s + "月");
        }
        return monStrings;
    }

    //季度
    public List<String> quartersString() {
        // Parses each quarter as an index into the four labels, so "0" gives "第一季度" and "3" gives
        // "第四季度". If quarters is null, or any entry is not a number or falls outside 0 to 3, the
        // partial list is dropped and all four labels are returned instead.
        List<String> quartersStrings = new ArrayList<>();
        String[] strings = new String[]{"第一季度", "第二季度", "第三季度", "第四季度"};
        try {
            for (int i = 0; i < quarters.size(); i++) {
                int j = Integer.parseInt(quarters.get(i));
                quartersStrings.add(strings[j]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            quartersStrings.clear();
            for (int i = 0; i < 4; i++) {
                quartersStrings.add(strings[i]);
            }
        }
        return quartersStrings;
    }

    //区域选择: 全国、省份、城市、地区
    public List<DiaogStuaBean> getList() {
        // Builds a new list on each call with ids 1 to 4, with only the first entry selected.
        List<DiaogStuaBean> stringsData = new ArrayList<>();
        stringsData.add(new DiaogStuaBean(1, "全国", true));
        stringsData.add(new DiaogStuaBean(2, "省份", false));
        stringsData.add(new DiaogStuaBean(3, "城市", false));
        stringsData.add(new DiaogStuaBean(4, "地区", false));
        return stringsData;
    }

}
