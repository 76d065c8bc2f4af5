package tv.telvador.picturebook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wbtech.ums.UmsAgent;

import example.backend.BackendServer;
import example.backend.Payments;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.playback.book.BookPlayActivity;
import tv.telvador.picturebook.playback.video.VideoPlayActivity;
import tv.telvador.picturebook.repository.api.resource.CommonResInfo;
import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.api_resource.ApiResCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 start and J2 home (tiles, header, menu and tile rules, music) with the J15 home keys. The
 * home's hidden login fragment starts a WeChat QR session at once, and the sign-in stand-in
 * "scans" it after 2 s of main-looper time: tests about the placeholder user therefore run the
 * looper without moving its clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeTest {

    private static final int[] TILES = {R.id.recommen_item_1_1, R.id.recommen_item_1_2,
            R.id.recommen_item_1_3, R.id.recommen_item_2_1, R.id.recommen_item_2_2,
            R.id.recommen_item_2_3, R.id.recommen_item_3_1, R.id.recommen_item_3_2};
    /** gethomepage of the stand-in: omId, omType and vipType of the eight tiles in order. */
    private static final long[][] HOMEPAGE = {{101, 1, 0}, {102, 1, 0}, {103, 1, 2},
            {201, 2, 0}, {202, 2, 2}, {301, 3, 0}, {302, 3, 2}, {104, 1, 2}};

    private BackendServer mServer;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
        // A TV is driven by a remote, not a touch screen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void launcherStartsSplashWhichOpensHomeWithTiles() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        assertTrue(splash.isFinishing());
        assertTrue(UmsAgent.getRecordedCalls().contains(
                "init(SplashActivity, http://stats.example/index.php?/ums, YOUR_UMS_APP_KEY)"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.settle("the home tiles", () -> tilesShow(main, HOMEPAGE));
        AppHost.settle("the activity info the splash requested",
                () -> main.mBookCacheManager.getActivityInfo() != null);
    }

    @Test
    public void tilesComeFromTheHomePageCacheAndItsRefresh() {
        // A stale copy in the cache row, as left by an earlier run: eight free songs.
        List<CommonResInfo> stale = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            stale.add(new Gson().fromJson("{\"omId\":9,\"omType\":3,\"vipType\":0,\"name\":\"Old\","
                    + "\"coverPath\":\"http://media.example/m/cover_song.jpg\"}", CommonResInfo.class));
        }
        AppDatabase db = AppHost.openDatabase();
        db.getApiResCacheDao().insertApiCache(new ApiResCache("homepage", new Gson().toJson(stale)));
        db.close();

        MainActivity main = startHome();
        AppHost.settle("the refreshed tiles", () -> tilesShow(main, HOMEPAGE));

        db = AppHost.openDatabase();
        List<CommonResInfo> cached = new Gson().fromJson(
                db.getApiResCacheDao().getApiCacheBlock("homepage").getContent(),
                new TypeToken<List<CommonResInfo>>() {}.getType());
        db.close();
        assertEquals(HOMEPAGE.length, cached.size());
        for (int i = 0; i < HOMEPAGE.length; i++) {
            assertEquals(HOMEPAGE[i][0], cached.get(i).getOmId());
        }
    }

    @Test
    public void placeholderUserBrowsesFreeItemsAndIsSentToLogin() {
        MainActivity main = startHome();
        AppHost.settle("the home tiles", () -> tilesShow(main, HOMEPAGE));
        // Drops whatever the start itself fired, so each click below reads its own.
        while (shadowOf(main).getNextStartedActivity() != null) ;

        assertEquals(R.drawable.ic_main_header_login_tip, resId(main.mLoginTip));
        assertEquals(R.drawable.ic_main_user_default, resId(main.mUserHeader));
        assertEquals(View.GONE, main.mVipTip.getVisibility());

        int[] menus = {R.id.main_btn_book, R.id.main_btn_story, R.id.main_btn_song};
        for (int i = 0; i < menus.length; i++) {
            Intent list = AppHost.click(main, main.findViewById(menus[i]));
            assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i + 1, list.getIntExtra(ListActivity.KEY_LIST_MODE, 0));
        }

        Intent book = AppHost.click(main, tile(main, 0));
        assertEquals(BookPlayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(101L, book.getLongExtra(BookPlayActivity.KEY_BOOK_ID, 0));
        assertEquals("http://media.example/book/101.zip", book.getStringExtra(BookPlayActivity.KEY_BOOK_ZIP));
        assertEquals(1L, book.getLongExtra(BookPlayActivity.KEY_MEDAL_ID, 0));
        Intent story = AppHost.click(main, tile(main, 3));
        assertEquals(VideoPlayActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("http://media.example/m/clip.mp4", story.getStringExtra(VideoPlayActivity.VIDEO_PATH));
        assertEquals(2, story.getIntExtra(VideoPlayActivity.VIDEO_TYPE, 0));

        // The VIP tile, the shop and the header each show the login overlay instead.
        for (View view : new View[]{tile(main, 2), main.findViewById(R.id.main_btn_shop),
                main.findViewById(R.id.main_header_box)}) {
            assertNull(AppHost.click(main, view));
            assertFalse(main.mLoginFragment.isHidden());
            main.getSupportFragmentManager().beginTransaction().hide(main.mLoginFragment).commitNow();
        }
    }

    @Test
    public void loggedInUserGetsTheOrderPageUntilVip() {
        MainActivity main = startHome();
        // The hidden login overlay's QR session signs a new user in through the server.
        AppHost.waitFor("the signed-in header", 30000,
                () -> resId(main.mLoginTip) == R.drawable.ic_main_header_center_tip);
        AppHost.waitFor("the avatar", 30000, () -> resId(main.mUserHeader) != R.drawable.ic_main_user_default
                && main.mUserHeader.getDrawable() != null);
        assertEquals(View.GONE, main.mVipTip.getVisibility());
        AppHost.settle("the home tiles", () -> tilesShow(main, HOMEPAGE));
        // Drops whatever the start itself fired, so each click below reads its own.
        while (shadowOf(main).getNextStartedActivity() != null) ;

        assertOrderPage(AppHost.click(main, main.findViewById(R.id.main_btn_shop)));
        assertOrderPage(AppHost.click(main, tile(main, 2)));
        assertEquals(UserActivity.class.getName(),
                AppHost.click(main, main.findViewById(R.id.main_header_box)).getComponent().getClassName());

        // The user pays; the next refresh of the account makes them VIP.
        main.mUserRepo.getWeChatPayUrl("tp1", "11").blockingFirst();
        List<String> orders = mServer.orders();
        Payments.markOrderPaid(mServer, orders.get(orders.size() - 1));
        // A refresh still under way from the sign-in may write the unpaid account back after
        // this one, so the account is refreshed again each second until the mark shows.
        long[] nextRefresh = {0};
        AppHost.waitFor("the VIP mark", 30000, () -> {
            if (main.mVipTip.getVisibility() == View.VISIBLE) return true;
            if (System.currentTimeMillis() > nextRefresh[0]) {
                main.mUserRepo.updateUser();
                nextRefresh[0] = System.currentTimeMillis() + 1000;
            }
            return false;
        });

        Intent book = AppHost.click(main, tile(main, 2));
        assertEquals(BookPlayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(103L, book.getLongExtra(BookPlayActivity.KEY_BOOK_ID, 0));
    }

    @Test
    public void backgroundMusicPlaysAgainWhenItEnds() {
        // Each pass of the music writes its audio to a new AudioTrack.
        Map<Object, Integer> tracks = new ConcurrentHashMap<>();
        ShadowAudioTrack.OnAudioDataWrittenListener listener =
                (track, data, format) -> tracks.merge(track, data.length, Integer::sum);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            startHome();
            AppHost.waitFor("a second pass of the music", 60000, () -> tracks.size() >= 2);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void remoteMovesFocusWithScaleAndBackHidesLoginElseShowsExit() {
        MainActivity main = startHome();
        AppHost.settle("the home tiles", () -> tilesShow(main, HOMEPAGE));
        // onResume asks for focus on the book menu before the window is attached; under SDK 35 a
        // detached view reads the phone default (touch mode on) and refuses, which a TV does not.
        View book = main.findViewById(R.id.main_btn_book);
        assertTrue(book.requestFocus());
        runClock(300);
        Rect shown = new Rect();
        assertTrue(book.getGlobalVisibleRect(shown));
        assertEquals("the zoomed menu button is drawn whole", book.getWidth() * 1.1f, shown.width(), 1f);

        AppHost.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        View tile = tile(main, 0);
        assertTrue(tile.isFocused());
        runClock(300);
        assertEquals(1.1f, tile.getScaleX(), 0.001f);
        AppHost.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        runClock(300);
        assertTrue(tile(main, 1).isFocused());
        assertEquals(1.1f, tile(main, 1).getScaleY(), 0.001f);
        assertEquals(1f, tile.getScaleX(), 0.001f);

        AppHost.press(main, KeyEvent.KEYCODE_BACK);
        assertFalse(main.mRecommendDialogFragment.isHidden());
        main.findViewById(R.id.main_header_box).performClick();
        AppHost.settle("the login overlay", () -> !main.mLoginFragment.isHidden());
        assertTrue(main.mRecommendDialogFragment.isHidden());
        AppHost.press(main, KeyEvent.KEYCODE_BACK);
        assertTrue(main.mLoginFragment.isHidden());
        assertTrue(main.mRecommendDialogFragment.isHidden());
        AppHost.press(main, KeyEvent.KEYCODE_BACK);
        assertFalse(main.mRecommendDialogFragment.isHidden());
        assertFalse(main.isFinishing());
    }

    private static MainActivity startHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Shown windows get the input focus, so the remote's keys reach them.
        return Robolectric.buildActivity(MainActivity.class, intent).setup()
                .windowFocusChanged(true).get();
    }

    /** The clickable root of the i-th tile. */
    private static View tile(MainActivity main, int i) {
        return ((ViewGroup) main.findViewById(TILES[i])).getChildAt(0);
    }

    /** Every tile shows a book or song cover by omType and the VIP or free badge by vipType. */
    private static boolean tilesShow(MainActivity main, long[][] items) {
        for (int i = 0; i < items.length; i++) {
            View tile = main.findViewById(TILES[i]);
            ImageView book = tile.findViewById(R.id.recommen_book);
            ImageView song = tile.findViewById(R.id.recommen_song);
            ImageView shown = items[i][1] == 1 ? book : song;
            ImageView hidden = items[i][1] == 1 ? song : book;
            int badge = items[i][2] == 2 ? R.drawable.ic_common_state_vip : R.drawable.ic_common_state_free;
            if (shown.getVisibility() != View.VISIBLE || shown.getDrawable() == null
                    || hidden.getVisibility() != View.GONE
                    || resId((ImageView) tile.findViewById(R.id.recommen_state)) != badge) {
                return false;
            }
        }
        return true;
    }

    private static void assertOrderPage(Intent intent) {
        assertEquals(H5MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("page_order", intent.getStringExtra(H5MainActivity.KEY_PAGE_TYPE));
    }

    private static int resId(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void runClock(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }
}
