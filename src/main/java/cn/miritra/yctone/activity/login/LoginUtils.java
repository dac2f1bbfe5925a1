/*
 * Keeps a history of saved login names and passwords in a local file as JSON. getPassNameMapBean
 * reads and parses that file and falls back to an empty bean on any exception. getStrings lists
 * the stored names, and setPassNameMapBean reads, updates and writes the whole map back.
 */
package cn.miritra.yctone.activity.login;

import android.content.Context;

import cn.miritra.yctone.bean.PassNameMapBean;

import com.ct.utils.CTFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginUtils {

    /**
     * Returns the map keys in the map's iteration order; a null bean or null map gives an empty
     * array.
     */
    public static String[] getStrings(Context content) {
        List<String> strings = new ArrayList<String>();
        PassNameMapBean passNameMapBean = getPassNameMapBean(content);
        if (passNameMapBean != null) {
            if (passNameMapBean.hashMap != null) {
                Iterator<Map.Entry<String, PassNameMapBean.PassNameBean>> iterator = passNameMapBean.hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, PassNameMapBean.PassNameBean> next = iterator.next();
                    strings.add(next.getKey());
                }
            }
        }
        return strings.toArray(new String[0]);
    }

    public static PassNameMapBean getPassNameMapBean(Context content) {
        PassNameMapBean passNameMapBean;
        try {
            //获得密码历史
            String fileContent = CTFileUtils.getFileContent(content, "CTFileUtils" + "passwordandname");
            passNameMapBean = CTFileUtils.json2Bean(fileContent,
                    PassNameMapBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable history yields an empty bean, so a failure still gives
            // callers a non-null bean.
            passNameMapBean = new PassNameMapBean();
        }
        return passNameMapBean;
    }

    public static void setPassNameMapBean(boolean IPFlag, Context content, String name, String pass) {
      final int   MAX=15;
        // Nothing is read or written unless IPFlag is true.
        if (IPFlag) {
            try {
                PassNameMapBean passNameMapBean = getPassNameMapBean(content);
                if (passNameMapBean != null) {
                    if (passNameMapBean.hashMap == null) {
                        passNameMapBean.hashMap = new HashMap<>();
                    }
                    // At the limit the whole history is cleared, not just one entry, even when the
                    // name is already stored; with 15 names stored, the next save leaves only the
                    // new one.
                    if (passNameMapBean.hashMap.size() >= MAX)
                        passNameMapBean.hashMap.clear();
                    // Removing and then putting replaces any earlier entry for the same name, so
                    // each name keeps one password.
                    passNameMapBean.hashMap.remove(name);
                    passNameMapBean.hashMap.put(name, new PassNameMapBean.PassNameBean(name, pass));
                    CTFileUtils.setFileContent(content, "CTFileUtils" + "passwordandname", CTFileUtils.getRequestObjectCT(passNameMapBean));
                } else {
                    PassNameMapBean passNameMapBean1 = new PassNameMapBean();
                    passNameMapBean1.hashMap.remove(name);
                    passNameMapBean1.hashMap.put(name, new PassNameMapBean.PassNameBean(name, pass));
                    CTFileUtils.setFileContent(content, "CTFileUtils" + "passwordandname", CTFileUtils.getRequestObjectCT(passNameMapBean1));
                }
            } catch (Exception e) {
                // A failure is only printed, and the caller is not told.
                e.printStackTrace();
            }
        }
    }
}
