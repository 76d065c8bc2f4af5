/*
 * Plays a song from the home screen in VideoPlayActivity and checks its controller, its exit
 * dialog and the play statistics it posts. setUp launches SplashActivity, starts MainActivity from
 * the intent it fires, and waits until the song tile's cover has loaded. openSong then clicks that
 * tile and builds the player from the intent the home screen fires. Playback time moves only when
 * clock advances the main looper. The test then uses AppHost.settle to let the player's poll catch
 * up before it reads the controller's time text. The controller is looked up again on every access
 * because it hides and is replaced.
 */
package tv.telvador.picturebook.playback.video;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import example.backend.BackendServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5 video player, opened from the home screen's "Twinkle Song" tile (free song; the stand-in's
 * 2 s clip.mp4). The player's 500 ms ticker runs on real time while the position follows the fake
 * clock, so the tests move the clock in one step and let the ticker catch up with it held.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VideoPlayTest {

    /**
     * Server whose received("vvdi") list collects the posted statistics.
     */
    private BackendServer mServer;
    /**
     * Home activity, kept as an instance so openSong can click its tile and read the intent it
     * starts.
     */
    private MainActivity mHome;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
        // The splash screen is only a launcher; the home screen is built from the next activity it
        // starts.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        mHome = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The cover inside the second row's third tile; a drawable there means the home data has
        // arrived.
        ImageView cover = mHome.findViewById(R.id.recommen_item_2_3).findViewById(R.id.recommen_song);
        AppHost.waitFor("the home tiles", 30000, () -> cover.getDrawable() != null);
    }

    @Test
    public void playsSongFromHomeTile() throws Exception {
        // The count before playing, so the new visit is the entry at this index.
        int vvdiBefore = mServer.received("vvdi").size();
        // Lower bound for visitDate.
        long start = System.currentTimeMillis();
        ActivityController<VideoPlayActivity> player = openSong();
        VideoPlayActivity video = player.get();
        // The stop icon is shown while playing, so its resource id tells play from pause.
        AppHost.waitFor("the song to play", 30000, () ->
                icon(control(video, R.id.video_control_play_pause)) == R.drawable.ics_play_btn_stop);
        // The time text reads "position/duration", so "/00:02" means the 2 s length has been read.
        AppHost.settle("the name and time", () ->
                "Twinkle Song".equals(text(control(video, R.id.video_control_name)))
                        && time(video).endsWith("/00:02"));
        // The seek bar's max is the duration in milliseconds.
        assertEquals(2000, ((SeekBar) control(video, R.id.video_control_seekbar)).getMax());
        SurfaceView surface = video.findViewById(R.id.video_surface);
        // A registered surface callback shows the player is attached to the SurfaceView.
        assertFalse("the player draws on the surface",
                shadowOf(surface).getFakeSurfaceHolder().getCallbacks().isEmpty());

        // One second of fake time moves the position to about 1000 ms.
        clock(1000);
        AppHost.settle("the time one second in", () -> time(video).startsWith("00:01/"));
        assertTrue(((SeekBar) control(video, R.id.video_control_seekbar)).getProgress() >= 1000);

        control(video, R.id.video_control_play_pause).performClick();
        AppHost.settle("the song to pause", () ->
                icon(control(video, R.id.video_control_play_pause)) == R.drawable.ics_play_btn_start);
        control(video, R.id.video_control_play_pause).performClick();
        AppHost.settle("the song to play on", () ->
                icon(control(video, R.id.video_control_play_pause)) == R.drawable.ics_play_btn_stop);

        // Close asks first; cancel keeps playing.
        control(video, R.id.video_control_close).performClick();
        // exitDialogButton idles the looper first, so the dialog's view exists.
        exitDialogButton(video, R.id.exit_cancel).performClick();
        // Lets the dialog's dismissal finish before checking that it is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(video.getSupportFragmentManager().findFragmentByTag("ExitFragment"));

        // Keys: the controller hides by itself; OK brings it back; Back asks to exit, cancelled.
        AppHost.settle("the controller to hide", () -> controller(video) == null);
        // OK on a hidden controller shows it again.
        press(video, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(controller(video));
        // Back opens the same exit dialog; cancelling it must leave the activity running.
        press(video, KeyEvent.KEYCODE_BACK);
        exitDialogButton(video, R.id.exit_cancel).performClick();
        assertFalse(video.isFinishing());

        // The end of the song closes the player, which posts the play statistics.
        AppHost.waitFor("the end of the song", 30000, video::isFinishing);
        // Taking the activity through pause, stop and destroy is what leads to the statistics
        // being posted.
        player.pause().stop().destroy();
        AppHost.waitFor("the play statistics", 10000, () -> mServer.received("vvdi").size() > vvdiBefore);
        JSONObject visit = new JSONObject(mServer.received("vvdi").get(vvdiBefore));
        assertEquals("Twinkle Song", visit.getString("videoName"));
        // Type 3 for this song.
        assertEquals(3, visit.getInt("videoType"));
        // durations is the 2000 ms the seek bar also reported.
        assertEquals(2000, visit.getLong("durations"));
        // The last position the player's poll read.
        assertTrue(visit.toString(), visit.getLong("playTime") > 0
                && visit.getLong("playTime") <= 2000);
        // visitDate lies between the test's start and now.
        assertTrue(visit.toString(), visit.getLong("visitDate") >= start
                && visit.getLong("visitDate") <= System.currentTimeMillis());
    }

    @Test
    public void keepsShowingTimeAfterResume() {
        ActivityController<VideoPlayActivity> player = openSong();
        VideoPlayActivity video = player.get();
        AppHost.waitFor("the song to play", 30000, () ->
                icon(control(video, R.id.video_control_play_pause)) == R.drawable.ics_play_btn_stop);
        // The time starts at zero of the 2 s duration.
        AppHost.settle("the time at the start", () -> time(video).startsWith("00:00/00:02"));

        // Away to the TV's home screen and back: the time keeps following the video.
        player.pause().resume();
        clock(1000);
        AppHost.settle("the time after resuming", () -> time(video).startsWith("00:01/"));
    }

    /** Clicks the "Twinkle Song" tile and starts the player from the intent the home fires. */
    private ActivityController<VideoPlayActivity> openSong() {
        ViewGroup tile = mHome.findViewById(R.id.recommen_item_2_3);
        tile.getChildAt(0).performClick();
        // Fails early if the tile started some activity other than the video player.
        Intent intent = shadowOf(mHome).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
    }

    private static void clock(long ms) {
        // idleFor runs main-looper tasks due within the span and advances the fake clock by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void press(VideoPlayActivity video, int keyCode) {
        // Down and up make one full press; idle then runs what the key posted.
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment controller(VideoPlayActivity video) {
        // The controller fragment lives in the video_controller container and is null while
        // hidden.
        return video.getSupportFragmentManager().findFragmentById(R.id.video_controller);
    }

    private static View control(VideoPlayActivity video, int id) {
        return controller(video).getView().findViewById(id);
    }

    private static View exitDialogButton(VideoPlayActivity video, int id) {
        // Runs pending transactions so the exit dialog is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment exit = (DialogFragment) video.getSupportFragmentManager()
                .findFragmentByTag("ExitFragment");
        return exit.getView().findViewById(id);
    }

    /** The controller's "position/duration", or "" while it is hidden. */
    private static String time(VideoPlayActivity video) {
        // An empty string lets the startsWith and endsWith checks in settle fail instead of
        // throwing while the controller is hidden.
        return controller(video) == null ? "" : text(control(video, R.id.video_control_index));
    }

    private static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    private static int icon(View imageView) {
        // The resource id the drawable was created from identifies the icon.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }
}
