/*
 * Web page screen that shows an order page and links it to native payment. webViewSetting installs
 * a JavaScript bridge named Android, a console logger and a URL handler that turns a custom pay
 * link into the same toOrder call the bridge offers. toOrder asks the user repository for a pay
 * URL, takes the segment between the first and second '=' and passes it to the page's showQRcode
 * function. While the screen is resumed, a broadcast receiver listens for the pay-success action
 * and calls the page's paySuccess function with the type code and trade number.
 */
package tv.telvador.picturebook.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gcssloop.logger.Logger;
import com.wbtech.ums.UmsAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;
import tv.telvador.picturebook.xgpush.PicBookPushReceiver;

public class H5MainActivity extends BaseH5Activity {

    /**
     * Created in webViewSetting; the URL handler also calls it directly, so a page can reach
     * toOrder through JavaScript or through a pay link.
     */
    JsBridge mJsBridge;

    /**
     * Registered only between onResume and onPause, so pay-success broadcasts sent while the
     * screen is paused never reach the page.
     */
    BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("onReceive: ");
            UmsAgent.onEvent(context, "pay_success");
            // A missing extra comes back as null and becomes the text null through String.valueOf
            // before it is quoted.
            String typeCode = intent.getStringExtra("typeCode");
            String outTradeNo = intent.getStringExtra("outTradeNo");
            Logger.i("typeCode:" + typeCode);
            Logger.i("outTradeNo:" + outTradeNo);
            // extras are quoted as JS string literals so they cannot inject script
            if (mWebView != null)
                mWebView.loadUrl("javascript:paySuccess(" + JSONObject.quote(String.valueOf(typeCode)) + ","
                        + JSONObject.quote(String.valueOf(outTradeNo)) + ")");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume: ");
        // Each resume registers and each pause unregisters, which keeps the two calls paired.
        registerReceiver(mPaySuccessReceiver, new IntentFilter(PicBookPushReceiver.PAY_SUCCESS_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause: ");
        unregisterReceiver(mPaySuccessReceiver);
    }

    @Override
    void webViewSetting() {
        // js bridge
        mJsBridge = new JsBridge();
        // Pages call the bridge through the name Android, for example Android.toOrder(tariffId,
        // setId).
        mWebView.addJavascriptInterface(mJsBridge, "Android");
        // js console logs
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.d("onConsoleMessage: " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Logger.d("shouldOverrideUrlLoading: " + url + "," + uri.getAuthority() + "," + uri.getHost() + "," + uri.getPath());
                // Only links whose scheme, host and /pay path all match are handled here. For
                // example, a /pay link with query tariffPackagesId=7&setId=3 calls toOrder("7",
                // "3") and returns true, so the WebView does not load that link.
                if (uri.getScheme().equals("mctv")
                        && uri.getHost().equals("app.example")
                        && uri.getPath().equals("/pay")) {
                    mJsBridge.toOrder(uri.getQueryParameter("tariffPackagesId"), uri.getQueryParameter("setId"));
                    return true;
                }
                // Any other URL gets the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    String buildUrl(String pageType) {
        // Only the order page type gets a URL, with channelId added as a query parameter; any
        // other type returns null.
        if (PAGE_TYPE_ORDER.equals(pageType)) {
            return Uri.parse("http://h5.example/h5/order.html")
                    .buildUpon()
                    .appendQueryParameter("channelId", channelId)
                    .build().toString();
        }
        return null;
    }

    public class JsBridge {
        @JavascriptInterface
        public void showPage() {
            Logger.d("showPage");
            // JavaScript interface methods run on a background thread, so the view changes are
            // posted to the WebView's thread.
            mWebView.post(() -> {
                mStatusView.showContent();
                mWebView.requestFocus();
            });
        }

        @JavascriptInterface
        public void toOrder(String tariffPackagesId, String setId) {
            Logger.e("tariffPackagesId:" + tariffPackagesId + ", setId:" + setId);
            // Skips the request when tariffPackagesId is empty or setId is the text undefined.
            if (!"".equals(tariffPackagesId)
                    && !"undefined".equals(setId))
                getWeChatPayUrl(tariffPackagesId, setId);
        }
    }

    @SuppressLint("CheckResult")
    private void getWeChatPayUrl(String tariffPackagesId, String setId) {
        mUserRepo.getWeChatPayUrl(tariffPackagesId, setId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    Logger.e("URL:" + url);
                    // For a URL with one '=' such as a?code=X, array[1] is X; with more '=' signs,
                    // only the text up to the next '=' is used.
                    String[] array = url.split("=");
                    Logger.i("array:" + array[1]);
                    // setId is parsed as a long here, so it has to be numeric.
                    setBehaviorData(Long.parseLong(setId), tariffPackagesId);
                    // Passes the extracted segment to the page's showQRcode function.
                    mWebView.loadUrl("javascript:showQRcode(\"" + array[1] + "\")");
                });
    }

}
