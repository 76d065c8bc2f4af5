package tv.telvador.picturebook;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.room.Room;

import example.backend.BackendServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.activity.SplashActivity;
import tv.telvador.picturebook.repository.db.AppDatabase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device and network the start and the tests run the app on: the backend stand-in reached
 * through the JVM proxy setting, media decoders for the player, and a main looper driven in small
 * steps while the app's background threads work.
 */
public final class AppHost {

    private static BackendServer sServer;

    private AppHost() {
    }

    /** Starts the backend once per class loader and registers pass-through decoders. */
    public static synchronized BackendServer setUp() {
        if (sServer == null) {
            sServer = BackendServer.startAsProxy(Paths.get("stubs/example/backend"));
        }
        for (String mime : new String[]{MediaFormat.MIMETYPE_AUDIO_MPEG,
                MediaFormat.MIMETYPE_AUDIO_AAC, MediaFormat.MIMETYPE_VIDEO_AVC}) {
            ShadowMediaCodec.addDecoder(mime, new ShadowMediaCodec.CodecConfig(64 * 1024,
                    64 * 1024, (in, out) -> out.put(in)));
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder
                    .CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                    .setIsEncoder(false).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]);
            if (mime.startsWith("video/")) {
                caps.setColorFormats(new int[]{
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
            }
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                    .setName("passthrough." + mime).setCapabilities(caps.build()).build());
        }
        return sServer;
    }

    /** Runs the main looper in 50 ms steps until the condition holds; fails after the timeout. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        loop(what, timeoutMs, condition,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
    }

    /**
     * Runs what is due on the main looper with its clock held (timers wait, so the QR sign-in
     * does too), while the app's background threads work, until the condition holds.
     */
    public static void settle(String what, BooleanSupplier condition) {
        loop(what, 30000, condition, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** Clicks the view as the OK key would and returns the activity it started, if any. */
    public static Intent click(Activity activity, View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A remote key press: down and up through the window, as the system delivers it. */
    public static void press(Activity activity, int keyCode) {
        activity.getWindow().injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.getWindow().injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second handle on the app's database file, for a test's own reads and seeds. */
    public static AppDatabase openDatabase() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class,
                "picture_book.db").allowMainThreadQueries().build();
    }

    /** Starts the launcher activity the way a TV launcher does and the home screen it opens. */
    public static MainActivity startHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    private static void loop(String what, long timeoutMs, BooleanSupplier condition, Runnable step) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step.run();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
