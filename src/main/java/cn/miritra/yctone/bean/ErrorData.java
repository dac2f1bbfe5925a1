package cn.miritra.yctone.bean;

public class ErrorData {
    /**
     * errorContent : 错误信息
     * requestServerUrl : 请求地址
     * requestServerParam : 请求参数
     * requestServerResponse : 返回结果
     * appId : 平台
     */
//Android   正式平台id=4,测试平台id=5
    public ErrorData(String errorContent) {
        this.errorContent = errorContent;
    }

    public String errorContent;

    public String requestServerUrl;

    public String requestServerParam;

    public String requestServerResponse;

    /**
     * appId stays 0 unless set, because the constructor fills only errorContent.
     */
    public int appId;

}
