// Stand-in for SMSSDK (cn.smssdk, not served on Maven Central): receives the results of code requests (see SMSSDK).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
