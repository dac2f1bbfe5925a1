/*
 * Keeps one JoinData for the whole process in a lazily created singleton, using double-checked
 * locking on a volatile field, so every caller gets the same instance.
 */
package cn.miritra.yctone.activity.login.join;

import cn.miritra.yctone.bean.join.JoinData;

public class JoinDataManager {
    private static volatile JoinDataManager mInstance;
    private JoinData mJoinData;

    public static JoinDataManager getInstance() {
        if (mInstance == null) {
            synchronized (JoinDataManager.class) {
                if (mInstance == null) {
                    mInstance = new JoinDataManager();
                }
            }
        }
        return mInstance;
    }

    public JoinData getJoinData() {
        return mJoinData;
    }

    public void setJoinData(JoinData joinData) {
        this.mJoinData = joinData;
    }
}
