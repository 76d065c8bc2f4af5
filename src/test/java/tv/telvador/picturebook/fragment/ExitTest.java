package tv.telvador.picturebook.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wbtech.ums.UmsAgent;

import example.backend.BackendServer;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.H5MainActivity;
import tv.telvador.picturebook.activity.ListActivity;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.playback.book.BookPlayActivity;
import tv.telvador.picturebook.playback.video.VideoPlayActivity;
import tv.telvador.picturebook.repository.api.resource.CommonResInfo;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;
import tv.telvador.picturebook.utils.DeviceUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11 exit of the home screen and J14 statistics: Back shows ExitRecommendFragment, its tiles
 * follow the home rules, and confirm posts the app visit and the queued actions, then finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ExitTest {

    private static final int[] COVERS = {R.id.sdv_rec1, R.id.sdv_rec2, R.id.sdv_rec3, R.id.sdv_rec4};

    @Test
    public void confirmPostsVisitAndActionsThenFinishes() {
        BackendServer server = AppHost.setUp();
        int calls = UmsAgent.getRecordedCalls().size();
        int visits = server.received("avdi").size();
        int batches = server.received("useractdatacol").size();
        MainActivity main = AppHost.startHome();
        ExitRecommendFragment exit = exitFragment(main);

        // Logs in from the header, then picks the book list: two recorded actions.
        main.findViewById(R.id.main_header_login_tip).performClick();
        AppHost.waitFor("the login", 30000, () -> exit.mUserRepo.getUserId() != null);
        main.findViewById(R.id.main_btn_book).performClick();
        assertEquals(ListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pressBack(main);
        AppHost.waitFor("the four covers", 30000, () -> coversShown(exit));
        long[] ids = exit.mCommonResInfos.stream().mapToLong(CommonResInfo::getOmId).toArray();
        assertArrayEquals(new long[]{101, 201, 301, 103}, ids);
        main.findViewById(R.id.imb_cancel).performClick();
        AppHost.waitFor("the exit hidden", 5000, exit::isHidden);
        assertFalse(main.isFinishing());

        pressBack(main);
        AppHost.waitFor("the exit shown", 5000, () -> !exit.isHidden());
        main.findViewById(R.id.imb_confirm).performClick();
        AppHost.waitFor("the uploads", 30000, () -> server.received("avdi").size() > visits
                && server.received("useractdatacol").size() > batches);
        assertTrue(main.isFinishing());

        JsonObject visit = new JsonParser().parse(server.received("avdi").get(visits)).getAsJsonObject();
        assertEquals(exit.mUserRepo.getUserId(), visit.get("userId").getAsString());
        assertEquals(DeviceUtils.getDeviceId(main), visit.get("deviceId").getAsString());
        assertEquals(main.getString(R.string.channel_id), visit.get("channelId").getAsString());
        long visitTime = visit.get("visitTime").getAsLong();
        assertTrue(visitTime > 0 && visit.get("exitTime").getAsLong() >= visitTime);

        // The queued clicks (J14) went up in one batch, and the server's 1 cleared the queue.
        String batch = server.received("useractdatacol").get(batches);
        assertTrue(batch, batch.contains("\"userId\":\"" + visit.get("userId").getAsString()
                + "\",\"bhvType\":\"Book\",\"objType\":\"view\",\"objTypePre\":\"BaseMain\","
                + "\"actObjPre\":\"BookList\""));
        assertTrue(batch, batch.contains("\"bhvType\":\"ExitApp\""));
        AppHost.waitFor("the queue cleared", 5000,
                () -> StatisticsDataUtils.getAllActionData().isEmpty());

        // The analytics agent was told of the start, the screens and the exit.
        List<String> told = UmsAgent.getRecordedCalls();
        told = told.subList(calls, told.size());
        assertTrue(told.toString(), told.containsAll(Arrays.asList(
                "init(SplashActivity, http://stats.example/index.php?/ums, YOUR_UMS_APP_KEY)",
                "onResume(MainActivity)", "onFragmentResume(MainActivity, 退出挽留)",
                "onPause(MainActivity)")));
    }

    @Test
    public void tilesFollowTheHomeRules() {
        AppHost.setUp();
        MainActivity main = AppHost.startHome();
        ExitRecommendFragment exit = exitFragment(main);
        LoginFragment login = loginFragment(main);

        // Logged out: a tile opens the login, which signs the user in.
        pressBack(main);
        whileLoggedOut("the four covers", () -> coversShown(exit));
        assertNull(exit.mUser);
        main.findViewById(R.id.iv_rec1).performClick();
        whileLoggedOut("the login shown", () -> !login.isHidden() && exit.isHidden());
        AppHost.waitFor("the login", 30000, () -> exit.mUser != null);

        // A VIP item (the fourth) for a non-VIP user opens the H5 order page.
        Intent order = clickTile(main, exit, R.id.iv_rec4);
        assertEquals(H5MainActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("page_order", order.getStringExtra(H5MainActivity.KEY_PAGE_TYPE));
        AppHost.waitFor("the exit hidden", 5000, exit::isHidden);

        // Free items play: a book, then a story video.
        Intent book = clickTile(main, exit, R.id.iv_rec1);
        assertEquals(BookPlayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(101L, book.getLongExtra("KEY_BOOK_ID", 0));
        assertNotNull(book.getStringExtra("KEY_BOOK_ZIP"));
        Intent video = clickTile(main, exit, R.id.iv_rec2);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("VIDEO_TYPE", 0));
    }

    private static ExitRecommendFragment exitFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExitRecommendFragment) return (ExitRecommendFragment) f;
        }
        throw new AssertionError("no exit fragment");
    }

    static LoginFragment loginFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) return (LoginFragment) f;
        }
        throw new AssertionError("no login fragment");
    }

    /**
     * Runs the main looper without moving its clock until the condition holds. Home's hidden
     * LoginFragment starts a QR sign-in at once, and the WeChat stand-in completes it after 2 s
     * of main-looper time, so the logged-out steps must not let that time pass.
     */
    static void whileLoggedOut(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Back as the remote sends it: down, then up. */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickTile(MainActivity main, ExitRecommendFragment exit, int tile) {
        if (exit.isHidden()) {
            pressBack(main);
            AppHost.waitFor("the exit shown", 5000, () -> !exit.isHidden());
        }
        main.findViewById(tile).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        AppHost.waitFor("a frame", 100, () -> true);
        return next;
    }

    /**
     * The exit shows, and cover i asks for the cover of the i-th recommendation of source/quitrec.
     * (Fresco's pipeline needs its native library to decode, so the request is what is checked.)
     */
    private static boolean coversShown(ExitRecommendFragment exit) {
        List<CommonResInfo> items = exit.mCommonResInfos;
        if (exit.isHidden() || items == null) return false;
        for (int i = 0; i < COVERS.length; i++) {
            SimpleDraweeView cover = exit.getView().findViewById(COVERS[i]);
            DraweeController expected = Fresco.newDraweeControllerBuilder()
                    .setUri(items.get(i).getCoverPath()).build();
            if (!cover.isShown() || cover.getController() == null
                    || !((PipelineDraweeController) cover.getController()).isSameImageRequest(expected)) {
                return false;
            }
        }
        return true;
    }
}
