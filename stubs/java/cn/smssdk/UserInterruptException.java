// Stand-in for SMSSDK (cn.smssdk, not served on Maven Central): code requests go to the shop API stand-in (see SMSSDK); the user stopped the request.
package cn.smssdk;

public class UserInterruptException extends Exception {
}
