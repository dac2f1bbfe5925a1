/*
 * User id and type, plus a request_key set at construction to the current epoch milliseconds.
 */
package cn.miritra.yctone.bean;

public class ChangeCodeData {
    public String userId;
    public String userType;

    public String request_key;

    public ChangeCodeData() {
        request_key = System.currentTimeMillis() + "";
    }
}
