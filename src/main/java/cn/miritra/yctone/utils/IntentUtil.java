/*
 * Starts screens. openMineTeam opens MineTeamActivity and adds the "MineTeamAct_FLAG" extra unless
 * the stored user's userType is "2".
 */
package cn.miritra.yctone.utils;

import android.app.Activity;
import android.content.Intent;

import cn.miritra.yctone.activity.me.MineTeamActivity;

import com.utils.BaseSPUtils;

public class IntentUtil {

    public static void startGoodsDetailActivity(Activity activity, String goodsId) {
    }

    public static void openMineTeam(Activity act) {
        if (act == null)
            return;
        // userType is read from BaseSPUtils on each call, so it reflects the user stored at that
        // moment.
        boolean isBizhen = "2".equals(BaseSPUtils.getUserInfo().userType);
        if (isBizhen) {
            act.startActivity(new Intent(act, MineTeamActivity.class));
        } else {
            act.startActivity(new Intent(act, MineTeamActivity.class).putExtra("MineTeamAct_FLAG", "MineTeamAct_FLAG"));
        }
    }

}
