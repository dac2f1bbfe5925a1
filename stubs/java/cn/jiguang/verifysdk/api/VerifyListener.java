// Stand-in for JVerification (cn.jiguang.verifysdk, not served on Maven Central): carrier one-tap login is not rebuilt; result of a one-tap login (6000 with a token on success).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
