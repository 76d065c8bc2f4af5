package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for WeChat's open SDK QR sign-in (the served SDK contacts WeChat's public servers):
 * the callbacks of a QR sign-in, all on the main thread.
 */
public interface OAuthListener {
    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
