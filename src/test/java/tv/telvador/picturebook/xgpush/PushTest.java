package tv.telvador.picturebook.xgpush;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGPushBaseReceiver;

import example.backend.BackendServer;
import example.backend.Payments;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.H5MainActivity;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.activity.UserActivity;
import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.user.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: the PAY_SUCCESS push message announces the payment to the screens and makes the stored
 * user a VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PushTest {

    /** A second handle on the app's database file, for the test's own reads and seeds. */
    private AppDatabase db;
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHost.setUp();
        db = AppHost.openDatabase();
    }

    @After
    public void closeDb() {
        db.close();
    }

    @Test
    public void paySuccessPushMakesTheUserVip() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = AppHost.startHome();
        ImageView tip = main.findViewById(R.id.main_header_login_tip);
        // The sign-in's account refresh answers on its own time, after the medal sync at times:
        // once its answer is in, it no longer writes the unpaid account over the push's update.
        AppHost.waitFor("the signed-in user", 10000, () ->
                shadowOf(tip.getDrawable()).getCreatedFromResId() == R.drawable.ic_main_header_center_tip
                        && ShadowLog.getLogsForTag("AccountAPI").stream()
                                .anyMatch(log -> log.msg.startsWith("updateTokenInfo")));

        // A year's VIP ordered on the H5 order page, then paid.
        main.findViewById(R.id.main_btn_shop).performClick();
        H5MainActivity h5 = Robolectric.buildActivity(H5MainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = h5.findViewById(R.id.webview);
        int before = server.orders().size();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "mctv://app.example/pay?tariffPackagesId=tp3&setId=13");
        AppHost.waitFor("the order", 10000, () -> server.orders().size() > before);
        String outTradeNo = server.orders().get(before);
        String content = Payments.markOrderPaid(server, outTradeNo);
        long vipEnd = new JsonParser().parse(content).getAsJsonObject().get("vipEnd").getAsLong();

        // Messages are handled in delivery order; one with another title is only logged.
        app.sendBroadcast(XGPushBaseReceiver.newTextMessageIntent(app, "NOTICE", content));
        app.sendBroadcast(XGPushBaseReceiver.newTextMessageIntent(app, "PAY_SUCCESS", content));
        AppHost.waitFor("the VIP user", 10000, () -> db.getUserDao().getUser().getVipLevel() == 1);
        User user = db.getUserDao().getUser();
        assertEquals(vipEnd, user.getExpirationDate());
        Intent paid = onlyBroadcast(app, PicBookPushReceiver.PAY_SUCCESS_ACTION);
        assertEquals("tp3", paid.getStringExtra("typeCode"));
        assertEquals(outTradeNo, paid.getStringExtra("outTradeNo"));

        AppHost.waitFor("the VIP mark", 10000, () ->
                main.findViewById(R.id.main_header_vip_state).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.main_header_box).performClick();
        UserActivity centre = Robolectric.buildActivity(UserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.waitFor("the VIP user centre", 10000, () ->
                centre.findViewById(R.id.user_vip_tip).getVisibility() == View.VISIBLE);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(vipEnd)),
                ((TextView) centre.findViewById(R.id.user_vip_date)).getText().toString());
        // more than 30 days left: no renew button
        assertEquals(View.GONE, centre.findViewById(R.id.user_continue_order).getVisibility());
    }

    /** The one broadcast of that action the app sent. */
    private static Intent onlyBroadcast(Application app, String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> action.equals(intent.getAction())).collect(Collectors.toList());
        assertEquals(1, sent.size());
        return sent.get(0);
    }
}
