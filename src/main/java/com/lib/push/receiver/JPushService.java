/*
 * Declares a JPush service whose behaviour all comes from JCommonService.
 */
package com.lib.push.receiver;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
