/*
 * Supplies an OSS client with temporary credentials taken from a server response bean, and builds
 * the client configuration used for uploads. BaseActivity creates one instance per upload, so the
 * token always reflects that upload's response.
 */
package aliyun.oss;

import cn.miritra.yctone.bean.OssBean;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class STSGetter extends OSSFederationCredentialProvider {

    private OssBean ossBean;

    public STSGetter(OssBean ossBean) {
        this.ossBean = ossBean;
    }

    /**
     * 获得连接的配置参数
     */
    static public ClientConfiguration getClientConfiguration() {
        // Two timeouts of 15000 milliseconds each, five concurrent requests, and up to two retries
        // after a failure.
        ClientConfiguration conf = new ClientConfiguration();
        //连接超时时间 15s
        conf.setConnectionTimeout(15 * 1000);

        //socket超时，15s
        conf.setSocketTimeout(15 * 1000);
        //最大并发请求数5个
        conf.setMaxConcurrentRequest(5);
        //失败后最大重试次数
        conf.setMaxErrorRetry(2);
        return conf;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        OSSFederationToken token = null;
        // Builds the token from the bean's key id, secret, security token and expiration string;
        // with no bean it returns null.
        if (ossBean != null) {
            String tempKeyId = (ossBean.data).AccessKeyId;
            String tempKeySecret = (ossBean.data).AccessKeySecret;
            String tempSecurityToken = (ossBean.data).SecurityToken;
            String tempDate = (ossBean.data).Expiration;
            token = new OSSFederationToken(tempKeyId, tempKeySecret, tempSecurityToken, tempDate);
        }
        return token;
    }
}
