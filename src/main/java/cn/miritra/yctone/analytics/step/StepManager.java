/*
 * Provides one lazily created StepManager through a double-checked lock, so concurrent first calls
 * to getStepManager construct only one instance.
 */
package cn.miritra.yctone.analytics.step;

public class StepManager {

    private static StepManager stepManager;

    public static StepManager getStepManager() {
        if (stepManager == null) {
            synchronized (StepManager.class) {
                if (stepManager == null) {
                    stepManager = new StepManager();
                }
            }
        }
        return stepManager;
    }

    //商品浏览
    public void goodsLookThrough(){

    }

}
