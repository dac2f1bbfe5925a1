/*
 * Plain holder for the fields of an OAuth token response. Every field is kept as a String, so
 * numeric values such as expires_in and errcode arrive unparsed.
 */
package cn.miritra.yctone.activity.login.oauth;

public class OauthBean {

    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public String errcode;
    public String errmsg;

    @Override
    public String toString() {
        // Prints every field wrapped in single quotes. A null field prints as 'null'.
        return "OauthBean{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                ", errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }
}
