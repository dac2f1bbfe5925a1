/*
 * Supplies OSS with temporary STS credentials taken from an OssBean, and builds the client
 * configuration used alongside it.
 */
package com.obvivia;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.miritra.base.app.bean.OssBean;

public class STSGetter extends OSSFederationCredentialProvider {
    private OssBean ossBean = null;

    public STSGetter(OssBean bean){
        this.ossBean = bean;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // A null bean yields a null token, with no exception thrown.
        if (ossBean!=null) {
            String ak = ossBean.AccessKeyId;
            String sk = ossBean.AccessKeySecret;
            String token = ossBean.SecurityToken;
            String expireTime = ossBean.Expiration;
            // The bean's fields are read on each call, so changes made to the same bean object are
            // picked up the next time a token is requested.
            return new OSSFederationToken(ak,sk,token,expireTime);
        }
        return null;
    }


    /**
     * Returns a new configuration on each call: 30-second connection and socket timeouts (in
     * milliseconds), at most 5 concurrent requests, and up to 3 retries on error.
     */
    public static ClientConfiguration getClientConfiguration() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000);
        conf.setSocketTimeout(30 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(3);
        return conf;
    }

}
