// Stand-in for SMSSDK (cn.smssdk, not served on Maven Central): code requests go to the shop API stand-in (see SMSSDK); asked before an SMS is sent; returning true stops the SMS.
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
