/*
 * Base for startup work units; run only delegates to the subclass's execute.
 */
package cn.miritra.yctone.application;

public abstract class InitTask {
    /**
     * start
     */
    public void run() {
        execute();
    }

    public abstract void execute();
}
