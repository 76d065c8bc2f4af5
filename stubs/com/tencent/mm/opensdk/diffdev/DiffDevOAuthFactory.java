package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for WeChat's open SDK QR sign-in (the served SDK contacts WeChat's public servers).
 * auth(...) makes a fresh auth code, hands the listeners a PNG QR code of a sign-in URL that
 * carries it, and then, as if the user had scanned it, reports the scan after SCAN_DELAY_MS and
 * finishes with WechatAuth_Err_OK and the code after FINISH_DELAY_MS. Every callback runs on the
 * main thread. The backend stand-in exchanges an auth code it has not seen for a new user.
 */
public class DiffDevOAuthFactory {
    public static final long SCAN_DELAY_MS = 1000;
    public static final long FINISH_DELAY_MS = 2000;

    private static final int QR_SIZE = 300;

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new DiffDevOAuth();
    }

    private static class DiffDevOAuth implements IDiffDevOAuth {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final List<OAuthListener> mListeners = new CopyOnWriteArrayList<>();

        @Override
        public void auth(String appId, String scope, String noncestr, String timestamp,
                         String signature, OAuthListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
            String authCode = "code-" + UUID.randomUUID();
            String url = "http://login.example/connect/confirm?appid=" + appId + "&scope=" + scope
                    + "&code=" + authCode;
            mHandler.post(() -> {
                byte[] png = encodeQrPng(url);
                for (OAuthListener l : mListeners) {
                    l.onAuthGotQrcode(null, png);
                }
            });
            mHandler.postDelayed(() -> {
                for (OAuthListener l : mListeners) {
                    l.onQrcodeScanned();
                }
            }, SCAN_DELAY_MS);
            mHandler.postDelayed(() -> {
                for (OAuthListener l : mListeners) {
                    l.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, authCode);
                }
            }, FINISH_DELAY_MS);
        }

        @Override
        public void stopAuth() {
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void removeAllListeners() {
            mListeners.clear();
        }

        @Override
        public void detach() {
            stopAuth();
            removeAllListeners();
        }

        private static byte[] encodeQrPng(String content) {
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            bitmap.recycle();
            return out.toByteArray();
        }
    }
}
