/*
 * Upload credential response with expiry, status and target dir, plus index and imageLocal, which
 * track which local image is being uploaded.
 */
package cn.miritra.yctone.bean;

public class OssBean {

    public RHead head;

    public DataBean data;

    public static class DataBean {

        public String SecurityToken;
        public String Expiration;
        public String status;
        public String dir;
        public String AccessKeyId;
        public String AccessKeySecret;
        public int index; //当前需要上传第几张
        public String imageLocal; //图片本地路径
    }
}
