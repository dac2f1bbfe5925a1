/*
 * Holds a month of sign-in data, the user's points account and an advert, and turns the days into
 * calendar cells. getDataBeanList emits weekday header cells first. It then adds blank cells to
 * shift the first day into its column, then one cell per day. For each day cell it sets
 * clickability, background and a state code by comparing the day number with today's date.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BaseBean;

import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class WstsigningetSingninVOBean {

    public IntegralAccountVOBean integralAccountVO;
    public SignAdvVOBean signAdvVO;
    /**
     * Taken from the system clock when the object is created, not from the day data; the calendar
     * offset below uses these values.
     */
    public int yearInt = BaseStringUtils.getSysYear();      // 年
    public int monthInt = BaseStringUtils.getSysMonth();     // 月
    public String dataString;//时间 字符串
    public List<DayVOSBean> dayVOS;//当月每天的签到信息

    /**
     * dayVOS must be non-null, since its size is read outside the try. Each DayVOSBean in dayVOS
     * is modified in place, so its flags reflect the most recent call.
     */
    public List<BaseBean> getDataBeanList() {
        List<BaseBean> list = new ArrayList<>();

        //1. 添加星期几
        for (int i = 0; i < BaseStringUtils.getWeekdayStrings.length; i++) {
            list.add(new BaseBean(1, "" + BaseStringUtils.getWeekdayStrings[i]));
        }

        //2.判断 添加日期 位置
        int curMountCount = dayVOS.size();//当月的天数
        // The returned offset becomes the number of leading blank cells; monthInt is reduced by
        // one before the call.
        int number = BaseStringUtils.getWeekdayOfMonth(yearInt, monthInt - 1);//这个月 第一天 是 周几
        // For example, 30 days and an offset of 3 give 33 cells: indexes 0 to 2 are blanks, and 3
        // to 32 map to dayVOS entries 0 to 29.
        int count1 = curMountCount + number;
        for (int i = 0; i < count1; i++) {
            if (i < number) {
                list.add(new BaseBean(2, new DayVOSBean(false)));
                continue;
            }

            try {
                DayVOSBean dayVO = dayVOS.get(i - number);
                dayVO.isVISIBLECT = true;
                // Only dayNum is compared with today's date, so yearInt and monthInt play no part
                // in this test.
                dayVO.isCurDataCT = (dayVO.dayNum == BaseStringUtils.getSysDate()); //数据是不是当前日期

                if (dayVO.getIsSignBoolean()) {//1 已经Sign
                    dayVO.drawableResouIDCT = R.drawable.mall_1_select;
                    dayVO.isClickEnbleCT = false;
                    dayVO.stuaTypeCT = 1;
                } else {
                    // Past unsigned days are clickable only when a make-up sign-in is allowed, and
                    // only then get the non-white background. Future unsigned days match neither
                    // branch, so they keep their defaults: not clickable, with state 0.
                    if (dayVO.dayNum < BaseStringUtils.getSysDate()) {// 当前日期已经过去
                        dayVO.drawableResouIDCT = dayVO.isSuppleChanceBoolean() ? // 处理 补签处理
                                R.drawable.mall_1_no
                                : R.drawable.white;
                        dayVO.isClickEnbleCT = dayVO.isSuppleChanceBoolean();

                        dayVO.stuaTypeCT = 2;
                    } else if (dayVO.dayNum == BaseStringUtils.getSysDate()) {// 等于当前日期
                        // Today becomes clickable but keeps its default background.
                        dayVO.isClickEnbleCT = true;
                        dayVO.stuaTypeCT = 0;
                    }
                }
                list.add(new BaseBean(2, dayVO));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static class IntegralAccountVOBean {
        public String curPoint;//	用户当前积分
        public String usedPoint;//	已使用积分
        public String avator;//	头像

    }

    /**
     * One calendar day: the received sign-in flags, plus the fields ending in CT that
     * getDataBeanList fills in.
     */
    public static class DayVOSBean {
        public int dayNum;//	int	日期
        public int isSign;//	int	是否签到(1.已签到, 0.未签到)
        public int isSuppleChance;//	int	是否能够补签(1.是, 0.否)
        public int getPointNum;//	int	获得积分
        public boolean isClickEnbleCT = false;//是否可以点击
        public int drawableResouIDCT = R.drawable.white;//日期背景图
        public int stuaTypeCT = 0;//0: 今天或未到  1:已经签到  2:过期（去补签）
        public boolean isCurDataCT = false;//当前的日期，显示不一样
        public boolean isVISIBLECT;

        /**
         * Used directly only for the blank leading cells, which are created with isVISIBLECT
         * false.
         */
        public DayVOSBean(boolean isVISIBLECT) {
            this.isVISIBLECT = isVISIBLECT;
        }

        /**
         * Returns true only when isSuppleChance is exactly 1.
         */
        public Boolean isSuppleChanceBoolean() {
            return isSuppleChance == 1;
        }

        public Boolean getIsSignBoolean() {
            return isSign == 1;
        }
    }

    public static class SignAdvVOBean {
        public String adImg;
        public String adTargetType;
        public String routePath;
        public String adTargetId;
    }

}
