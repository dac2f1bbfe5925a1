package cn.miritra.yctone.activity.me.cy;

import cn.miritra.yctone.activity.me.profit.account.AddAliActivity;

/**
 * Older name of the screen that adds an Alipay account, {@link AddAliActivity}.
 */
public class AddAliAct extends AddAliActivity {
}
