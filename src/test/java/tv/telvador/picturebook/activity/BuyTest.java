package tv.telvador.picturebook.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.android.tpush.XGPushBaseReceiver;

import example.backend.BackendServer;
import example.backend.Payments;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6: buying VIP with a WeChat pay QR code, on the H5 order page and on the native order screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BuyTest {

    /**
     * The shop opens the H5 order page; an order from the page's script call and one from its
     * pay link each hand the page a QR value, and the paid push reaches the page.
     */
    @Test
    public void h5OrderPage() throws Exception {
        BackendServer server = AppHost.setUp();
        MainActivity main = startHomeAndLogIn();

        main.findViewById(R.id.main_btn_shop).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("page_order", intent.getStringExtra(H5MainActivity.KEY_PAGE_TYPE));
        H5MainActivity h5 = Robolectric.buildActivity(H5MainActivity.class, intent).setup().get();
        WebView web = h5.findViewById(R.id.webview);
        assertEquals("http://h5.example/h5/order.html?channelId=telvador",
                shadowOf(web).getLastLoadedUrl());

        // The page's script calls come on the WebView's bridge thread.
        H5MainActivity.JsBridge android =
                (H5MainActivity.JsBridge) shadowOf(web).getJavascriptInterface("Android");
        View loading = h5.mStatusView.getChildAt(1);
        assertEquals(View.VISIBLE, loading.getVisibility());
        onBridgeThread(android::showPage);
        int before = server.orders().size();
        onBridgeThread(() -> android.toOrder("tp2", "undefined")); // ignored: no set chosen
        onBridgeThread(() -> android.toOrder("tp2", "12"));
        String first = awaitNewOrder(server, before);
        AppHost.waitFor("the first QR value", 10000, () ->
                ("javascript:showQRcode(\"" + first + "\")").equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(View.GONE, loading.getVisibility());

        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://h5.example/h5/rules.html")); // other links load in the page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "mctv://app.example/pay?tariffPackagesId=tp1&setId=11"));
        String second = awaitNewOrder(server, before + 1);
        AppHost.waitFor("the second QR value", 10000, () ->
                ("javascript:showQRcode(\"" + second + "\")").equals(shadowOf(web).getLastLoadedUrl()));

        deliverPaySuccess(Payments.markOrderPaid(server, second));
        AppHost.waitFor("paySuccess on the page", 10000, () ->
                ("javascript:paySuccess(\"tp1\",\"" + second + "\")").equals(shadowOf(web).getLastLoadedUrl()));
    }

    /**
     * The native order screen shows the three products and the QR code of the third; focusing and
     * clicking the first shows its QR code, and the paid push closes the screen.
     */
    @Test
    public void orderScreen() {
        BackendServer server = AppHost.setUp();
        startHomeAndLogIn();
        int before = server.orders().size();

        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        AppHost.waitFor("the QR code", 10000, () -> qr(order.mPayQRCode) != null);
        assertTrue(shows(order.mOrderCovers.get(0), "product1.png"));
        assertTrue(shows(order.mOrderCovers.get(1), "product2.png"));
        assertTrue(shows(order.mOrderCovers.get(2), "product3f.png"));
        String third = server.orders().get(before);
        assertEquals("weixin://wxpay/bizpayurl?pr=" + third, qr(order.mPayQRCode));

        SimpleDraweeView first = order.mOrderCovers.get(0);
        assertTrue(first.requestFocusFromTouch());
        assertTrue(shows(first, "product1f.png"));
        first.performClick();
        String firstOrder = awaitNewOrder(server, before + 1);
        AppHost.waitFor("the first product's QR code", 10000, () ->
                ("weixin://wxpay/bizpayurl?pr=" + firstOrder).equals(qr(order.mPayQRCode)));

        assertFalse("orders go over TLS", server.plainHosts().contains("service.example"));
        String push = Payments.markOrderPaid(server, firstOrder);
        assertTrue(push, push.contains("\"typeCode\":\"tp1\""));
        deliverPaySuccess(push);
        AppHost.waitFor("the order screen closed", 10000, order::isFinishing);
    }

    /** The push service hands the app's receiver a PAY_SUCCESS message. */
    private static void deliverPaySuccess(String content) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(XGPushBaseReceiver.newTextMessageIntent(app, "PAY_SUCCESS", content));
    }

    private static void onBridgeThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call, "JavaBridge");
        thread.start();
        thread.join();
    }

    private static String awaitNewOrder(BackendServer server, int index) {
        AppHost.waitFor("order " + (index + 1), 10000, () -> server.orders().size() > index);
        List<String> orders = server.orders();
        assertEquals(index + 1, orders.size());
        return orders.get(index);
    }

    /** Whether the cover's image request is for that image of the stand-in's media. */
    private static boolean shows(SimpleDraweeView cover, String image) {
        return ((PipelineDraweeController) cover.getController()).isSameImageRequest(
                Fresco.newDraweeControllerBuilder().setUri("http://media.example/m/" + image).build());
    }

    /** The text of the QR code the view shows, or null. */
    private static String qr(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        if (bitmap == null) return null;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Starts the app; the home screen's QR sign-in logs a new user in. */
    private static MainActivity startHomeAndLogIn() {
        MainActivity main = AppHost.startHome();
        AppHost.waitFor("the signed-in user", 10000, () -> main.mUserRepo.getUserId() != null);
        return main;
    }
}
