// Stand-in for SMSSDK (cn.smssdk, not served on Maven Central): the SMS/voice verification-code service is not rebuilt; receives request results.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
