// Stand-in for SMSSDK (cn.smssdk, not served on Maven Central): the SMS/voice verification-code service is not rebuilt; asked before an SMS is sent; returning true stops the SMS.
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
