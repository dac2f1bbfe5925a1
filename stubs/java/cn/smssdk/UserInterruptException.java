// Stand-in for SMSSDK (cn.smssdk, not served on Maven Central): the SMS/voice verification-code service is not rebuilt; the user stopped the request.
package cn.smssdk;

public class UserInterruptException extends Exception {
}
