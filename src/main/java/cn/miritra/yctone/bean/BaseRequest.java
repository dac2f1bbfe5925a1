/*
 * Paging request starting at page "1" with a limit of 20.
 */
package cn.miritra.yctone.bean;

public class BaseRequest {
    public BaseRequest() {
    }

    public BaseRequest(String page) {
        this.page = page;
    }

    public String page = "1";
    public int limit = 20;
}
