package cn.miritra.yctone.activity.me.other.bean;

/**
 * Reply of the auth tokens request: the token sent as X-Auth-Token with the OCR request.
 */
public class RsHWAuthTokensBean {
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
