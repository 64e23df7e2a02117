/*
 * Supplies STS credentials to the Alibaba Cloud OSS SDK. The constructor passes the key, secret
 * and token to the parent class and also keeps them, with the expiration, in a federation token
 * that getFederationToken returns. updateToken replaces that token so later requests get new
 * credentials.
 */
package cn.daltevik.wentangdoctor.oss.auth;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class ZYOSSAuthCredentialsProvider extends OSSStsTokenCredentialProvider {
    private OSSFederationToken federationToken;

    public ZYOSSAuthCredentialsProvider(String accessKeyId, String secretKeyId, String securityToken, String expiration) {
        super(accessKeyId, secretKeyId, securityToken);
        federationToken = new OSSFederationToken(accessKeyId, secretKeyId, securityToken, expiration);
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return federationToken;
    }

    /**
     * Replaces only the stored token; the values passed to the parent constructor stay unchanged.
     */
    public void updateToken(String accessKeyId, String secretKeyId, String securityToken, String expiration) {
        federationToken = new OSSFederationToken(accessKeyId, secretKeyId, securityToken, expiration);
    }

}
