/*
 * Home page response: the standard head plus IndexData. It also declares ExtraActivity, the pop-up
 * activity that IndexData references.
 */
package cn.miritra.yctone.bean.main;

import com.miritra.base.app.bean.BaseResponseHead;

public class IndexBean {
    public BaseResponseHead head;
    public IndexData data;


    public static class ExtraActivity {
        public String extraActiPic;//弹窗活动图
        public String extraActiTargetId;//活动目标Id
        public String extraActiTargetType;//活动目标类型
        public String extraEnableClose;//是否开启主动关闭
    }
}
