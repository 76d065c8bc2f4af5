package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for WeChat's open SDK QR sign-in (the served SDK contacts WeChat's public servers):
 * how a QR sign-in ended. The stand-in only ever succeeds.
 */
public enum OAuthErrCode {
    WechatAuth_Err_OK,
    WechatAuth_Err_Timeout,
    WechatAuth_Err_Cancel
}
