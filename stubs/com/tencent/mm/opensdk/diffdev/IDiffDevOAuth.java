package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for WeChat's open SDK QR sign-in (the served SDK contacts WeChat's public servers):
 * a QR sign-in session (see DiffDevOAuthFactory).
 */
public interface IDiffDevOAuth {
    void auth(String appId, String scope, String noncestr, String timestamp, String signature,
              OAuthListener listener);

    void stopAuth();

    void removeAllListeners();

    void detach();
}
