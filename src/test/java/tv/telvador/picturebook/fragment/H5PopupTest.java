/*
 * Tests the activity pop-up that appears over the home screen when the backend supplies an
 * activity URL. startHomeAfterActivityInfo starts the splash as a launcher would and waits until
 * its cache holds the activity info, then builds MainActivity from the splash's next intent. The
 * pop-up is found by its "activity" tag, and the test then drives its WebView's "Android"
 * JavaScript interface. Results come back as javascript: URLs, which the test reads through the
 * WebView shadow's last loaded URL. The logged-out steps use ExitTest.whileLoggedOut, so the
 * looper clock does not move before the login checks.
 */
package tv.telvador.picturebook.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;

import example.backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.H5MainActivity;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.activity.SplashActivity;
import tv.telvador.picturebook.fragment.manager.H5AndroidManager;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;
import tv.telvador.picturebook.utils.DeviceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10: an activity URL from order/activitynew opens H5PageDialogFragment over the home screen
 * in a launcher-like start; the page's JavaScript bridge and the remote's keys work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class H5PopupTest {

    /**
     * The URL the backend returns as the activity, which the pop-up must open.
     */
    private static final String ACTIVITY_URL = "http://h5.example/h5/activity.html";
    /**
     * Clip URL registered with the media shadow and handed to the page's player.
     */
    private static final String CLIP = "http://media.example/m/clip.mp4";

    @After
    public void noActivity() {
        // After each test, a fresh AppHost.setUp sets the server's activity URL back to empty.
        AppHost.setUp().setActivityUrl("");
    }

    @Test
    public void popupRunsThePageBridge() {
        BackendServer server = AppHost.setUp();
        server.setActivityUrl(ACTIVITY_URL);
        MainActivity main = startHomeAfterActivityInfo();
        // The pop-up must be resumed, not merely added, before its views are read.
        ExitTest.whileLoggedOut("the pop-up", () -> popup(main) != null && popup(main).isResumed());
        H5PageDialogFragment popup = popup(main);
        WebView web = webView(popup);
        // The page is loaded through buildUrlWithUserId with this device's id and channel, not as
        // the raw URL.
        assertEquals(H5AndroidManager.buildUrlWithUserId(ACTIVITY_URL, DeviceUtils.getDeviceId(main),
                main.getString(R.string.channel_id)), shadowOf(web).getLastLoadedUrl());
        H5AndroidManager.H5AndroidBridge page =
                (H5AndroidManager.H5AndroidBridge) shadowOf(web).getJavascriptInterface("Android");
        // The bridge is read from the interface registered under the name "Android".
        assertEquals(DeviceUtils.getDeviceId(main), page.getDeviceId());

        // With no user the order page asks for the login; the pop-up stays.
        LoginFragment login = ExitTest.loginFragment(main);
        // Without a user, gotoOrder shows the login fragment and keeps the pop-up added.
        assertNull(popup.mUserRepo.getUserId());
        page.gotoOrder(true);
        ExitTest.whileLoggedOut("the login shown", () -> !login.isHidden());
        assertTrue(popup.isAdded());

        // The remote's keys reach the page as keydown events. Robolectric's WebView has no
        // engine (it neither takes focus nor dispatches keys), so the key is handed to the
        // WebView's key listener, as a real WebView does with a key it gets.
        key(popup, web, KeyEvent.KEYCODE_DPAD_RIGHT);
        // DPAD_RIGHT reaches the page as the DOM key code 39 (ArrowRight), and DPAD_CENTER as 13
        // (Enter).
        assertEquals("javascript:dispatchEvent(\"keydown\",39,\"null\",\"null\")",
                shadowOf(web).getLastLoadedUrl());
        key(popup, web, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("javascript:dispatchEvent(\"keydown\",13,\"null\",\"null\")",
                shadowOf(web).getLastLoadedUrl());

        // The page plays a clip on a surface behind it and drives it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The clip was registered above as 10000 ms long, so the shadow player can prepare it. The
        // page learns of playback through playStateChanged(1).
        page.initPlayer(CLIP, 0, 0, 960, 540, false);
        AppHost.waitFor("the clip playing", 5000,
                () -> "javascript:playStateChanged(1)".equals(shadowOf(web).getLastLoadedUrl()));
        // The player's SurfaceView is inserted at index 0 of the root, behind the WebView.
        assertTrue(surfaceShown(popup));
        // The argument names the JavaScript callback, so the answer arrives as onDuration(10000).
        page.getDuration("onDuration");
        AppHost.waitFor("the duration", 5000,
                () -> "javascript:onDuration(10000)".equals(shadowOf(web).getLastLoadedUrl()));
        // After seeking to 4000 and pausing, two positions taken a second apart must both read
        // 4000.
        page.seekTo(4000);
        page.pausePlayback();
        assertEquals(4000, position(page, web));
        assertEquals(4000, position(page, web));
        page.resumePlayback();
        // After resuming, a further second of looper time must move the position past 4000.
        assertTrue(position(page, web) > 4000);
        page.destroyPlayer();
        AppHost.waitFor("the surface removed", 5000, () -> !surfaceShown(popup));

        // Once signed in, the page opens the H5 order page; finish closes the pop-up.
        AppHost.waitFor("the login", 30000, () -> popup.mUserRepo.getUserId() != null);
        // Now that a user exists, the same order request starts H5MainActivity instead of the
        // login.
        page.gotoPage("order", true);
        AppHost.waitFor("the order page", 5000, () -> {
            // Each poll consumes one recorded intent, so the loop moves past any earlier ones
            // until the order page appears.
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && H5MainActivity.class.getName().equals(next.getComponent().getClassName())
                    && "page_order".equals(next.getStringExtra(H5MainActivity.KEY_PAGE_TYPE));
        });
        page.finish();
        // The fragment is gone once finish closes it, but the home activity stays.
        AppHost.waitFor("the pop-up closed", 5000, () -> popup(main) == null);
        assertFalse(main.isFinishing());
    }

    private static void key(H5PageDialogFragment popup, WebView web, int keyCode) {
        // The listener must return true, meaning it consumed the key and passed it to the page.
        assertTrue(popup.mH5AndroidManager.onKey(web, keyCode,
                new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    private static H5PageDialogFragment popup(MainActivity main) {
        return (H5PageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("activity");
    }

    private static WebView webView(H5PageDialogFragment popup) {
        // Only direct children of the pop-up's root are searched.
        ViewGroup root = (ViewGroup) popup.mRootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) return (WebView) root.getChildAt(i);
        }
        throw new AssertionError("no WebView");
    }

    private static boolean surfaceShown(H5PageDialogFragment popup) {
        ViewGroup root = (ViewGroup) popup.mRootView;
        // The surface counts as shown only while the root's first child is a SurfaceView.
        return root.getChildCount() > 0 && root.getChildAt(0) instanceof SurfaceView;
    }

    /** Asks for the position as the page does, after a second of playing time. */
    private static int position(H5AndroidManager.H5AndroidBridge page, WebView web) {
        // Advances the main looper clock by one second, so a playing clip moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.getCurrentPosition("onPosition");
        AppHost.waitFor("the position", 5000,
                () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPosition("));
        String url = shadowOf(web).getLastLoadedUrl();
        // Cuts out the number between the parentheses: "javascript:onPosition(5000)" gives 5000.
        return Integer.parseInt(url.substring("javascript:onPosition(".length(), url.length() - 1));
    }

    /** The launcher start, with the splash up until its activity-info request is answered. */
    private static MainActivity startHomeAfterActivityInfo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The splash's cache is read by reflection, to wait until the activity info has arrived.
        PictureBookCacheManager cache = ReflectionHelpers.getField(splash, "mBookCacheManager");
        AppHost.waitFor("the activity info", 10000, () -> cache.getActivityInfo() != null);
        // The home screen is built from the intent the splash started after that answer.
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
    }
}
