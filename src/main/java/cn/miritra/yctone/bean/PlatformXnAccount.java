/*
 * Holds an enterprise id and an admin account, and persists them through BaseSPUtils using the
 * fully qualified class name as the key.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseSPUtils;

public class PlatformXnAccount {

    public String enterpriseId;
    public String adminAccount;

    public void cache() {
        BaseSPUtils.putObject(PlatformXnAccount.class.getName(), this);
    }

    public static PlatformXnAccount getPlatformXnAccount() {
        PlatformXnAccount object = BaseSPUtils.getObject(PlatformXnAccount.class.getName(), PlatformXnAccount.class);
        // With nothing stored, a new empty instance is returned, so callers never get null.
        if (object == null) {
            object = new PlatformXnAccount();
        }
        return object;
    }
}
