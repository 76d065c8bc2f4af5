package tv.telvador.picturebook.playback.book;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.gcssloop.curlview.CurlPage;

import example.backend.BackendServer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.activity.SplashActivity;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyric;
import tv.telvador.picturebook.widget.LyricsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4 picture-book player and J9 medal award, opened from the home screen's first tile ("The
 * Little Fox", free, medal 1). The stand-in's book: pages p1/p2/p3 from 0, 1.5 s and 2.2 s;
 * lyrics at 0, 0.8, 1.5, 2.2 and 2.7 s.
 * <p>
 * The player's 500 ms ticker runs on real time while the audio position follows the fake clock,
 * so the tests move the clock in one step and then let the ticker catch up with the clock held
 * (settle). Legacy graphics: page pictures are decoded from files, which the native mode cannot
 * open on this JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BookPlayTest {

    private BackendServer mServer;
    private ActivityController<MainActivity> mHome;

    @Before
    public void setUp() {
        mServer = AppHost.setUp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        mHome = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        ImageView cover = mHome.get().findViewById(R.id.recommen_item_1_1)
                .findViewById(R.id.recommen_book);
        AppHost.waitFor("the home tiles", 30000, () -> cover.getDrawable() != null);
    }

    @Test
    public void playsBookFromHomeTile() throws Exception {
        int vvdiBefore = mServer.received("vvdi").size();
        long start = System.currentTimeMillis();
        ActivityController<BookPlayActivity> player = openBook();
        BookPlayActivity book = player.get();
        AppHost.waitFor("the book to load and play", 30000, () ->
                book.findViewById(R.id.book_loading).getVisibility() == View.GONE
                        && icon(control(book, R.id.book_control_play_pause)) == R.drawable.ics_play_btn_stop);

        assertEquals("2", query(book, "SELECT state FROM PictureBook WHERE id = ?", "101"));
        assertEquals("3", query(book, "SELECT count(*) FROM PictureBookPage WHERE pictureBookId = ?", "101"));
        assertEquals("5", query(book, "SELECT count(*) FROM PictureBookLyric WHERE pictureBookId = ?", "101"));
        AppHost.settle("the first lyric", () -> "Once upon a time".equals(lyric(book)));
        assertEquals("p1.jpg", page(book));
        assertEquals("1/3", ((TextView) control(book, R.id.book_control_index)).getText().toString());

        // Auto mode: the page turns and the lyrics move on as the audio plays.
        clock(1600);
        AppHost.settle("page two with its lyric", () -> "p2.jpg".equals(page(book))
                && "The moon smiled back".equals(lyric(book)));

        // D-pad right on the page picks the next page, and the audio jumps to it.
        press(book, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppHost.settle("page three with its lyric", () -> "p3.jpg".equals(page(book))
                && "Good night, little fox".equals(lyric(book)));

        // Controller: lyrics off and on, the page bar, play/pause.
        control(book, R.id.book_control_lrc).performClick();
        assertEquals(View.GONE, book.findViewById(R.id.book_lrc).getVisibility());
        control(book, R.id.book_control_lrc).performClick();
        assertEquals(View.VISIBLE, book.findViewById(R.id.book_lrc).getVisibility());
        control(book, R.id.book_control_seekbar).dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(1, ((SeekBar) control(book, R.id.book_control_seekbar)).getProgress());
        assertEquals("p2.jpg", page(book));
        control(book, R.id.book_control_play_pause).performClick();
        AppHost.settle("the audio to pause", () ->
                icon(control(book, R.id.book_control_play_pause)) == R.drawable.ics_play_btn_start);
        control(book, R.id.book_control_play_pause).performClick();
        AppHost.settle("the audio to play", () ->
                icon(control(book, R.id.book_control_play_pause)) == R.drawable.ics_play_btn_stop);

        // Close asks first; cancel keeps playing.
        control(book, R.id.book_control_close).performClick();
        exitDialogButton(book, R.id.exit_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(book.getSupportFragmentManager().findFragmentByTag("ExitFragment"));
        assertFalse(book.isFinishing());

        // Keys: the controller hides by itself; Down brings it back; Back asks to exit.
        AppHost.settle("the controller to hide", () -> controller(book) == null);
        press(book, KeyEvent.KEYCODE_DPAD_DOWN);
        assertNotNull(controller(book));
        press(book, KeyEvent.KEYCODE_BACK);
        exitDialogButton(book, R.id.exit_confirm).performClick();
        assertTrue(book.isFinishing());

        player.pause().stop().destroy();
        AppHost.waitFor("the play statistics", 10000, () -> mServer.received("vvdi").size() > vvdiBefore);
        JSONObject visit = new JSONObject(mServer.received("vvdi").get(vvdiBefore));
        assertEquals("The Little Fox", visit.getString("videoName"));
        assertEquals(1, visit.getInt("videoType"));
        assertTrue(visit.toString(), visit.getLong("playTime") >= 2200
                && visit.getLong("playTime") < visit.getLong("durations"));
        assertTrue(visit.toString(), visit.getLong("visitDate") >= start
                && visit.getLong("visitDate") <= System.currentTimeMillis());
    }

    @Test
    public void followsAudioAfterResumeAndStopsAtPageEndInManualMode() {
        ActivityController<BookPlayActivity> player = openBook();
        BookPlayActivity book = player.get();
        AppHost.waitFor("the book to load and play", 30000, () ->
                book.findViewById(R.id.book_loading).getVisibility() == View.GONE
                        && icon(control(book, R.id.book_control_play_pause)) == R.drawable.ics_play_btn_stop);
        AppHost.settle("the first lyric", () -> "Once upon a time".equals(lyric(book)));

        // Away to the TV's home screen and back: the lyrics and pages keep following the audio.
        player.pause().resume();
        clock(1600);
        AppHost.settle("page two after resuming", () -> "p2.jpg".equals(page(book))
                && "The moon smiled back".equals(lyric(book)));

        // Manual mode: at the end of the page the audio pauses and the page stays.
        showController(book);
        control(book, R.id.book_control_mode).performClick();
        assertEquals(R.drawable.ic_play_btn_mode_finger, icon(control(book, R.id.book_control_mode)));
        clock(700);
        AppHost.settle("the audio to pause at the page end", () ->
                icon(control(book, R.id.book_control_play_pause)) == R.drawable.ics_play_btn_start);
        assertEquals("p2.jpg", page(book));

        // Turning the page plays on from it.
        press(book, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppHost.settle("page three playing", () -> "p3.jpg".equals(page(book))
                && icon(control(book, R.id.book_control_play_pause)) == R.drawable.ics_play_btn_stop);

        // Recreated (a configuration change), the panel the framework restores drives the player.
        showController(book);
        BookPlayActivity recreated = player.recreate().get();
        BookPlayController restored = null;
        for (Fragment f : recreated.getSupportFragmentManager().getFragments()) {
            if (restored == null && f instanceof BookPlayController) restored = (BookPlayController) f;
        }
        restored.getView().findViewById(R.id.book_control_lrc).performClick();
        assertEquals(View.GONE, recreated.findViewById(R.id.book_lrc).getVisibility());
    }

    @Test
    public void lyricsSplitLongLinesTheSameOnEveryDrawAndTakeAnEmptyList() {
        // Legacy graphics measure one unit a character, so a 50-character line is wider than 40.
        LyricsView view = new LyricsView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 40, 100);
        String longLine = "The little fox ran all the way home to the big den";
        view.setLyrics(Arrays.asList(lyric(0, "Once upon a time"), lyric(1000, longLine)));
        view.setCurrentTime(1500);
        for (int draw = 0; draw < 2; draw++) {
            // The second line sits bottom right: its tail is drawn first, then its head top left.
            ShadowCanvas shadow = Shadow.extract(drawn(view));
            assertEquals(longLine, shadow.getDrawnTextEvent(2).text + shadow.getDrawnTextEvent(0).text);
        }

        view.setLyrics(new ArrayList<>());
        view.setCurrentTime(1500);
        ShadowCanvas cleared = Shadow.extract(drawn(view));
        assertEquals("", cleared.getDrawnTextEvent(0).text + cleared.getDrawnTextEvent(2).text);
    }

    @Test
    public void awardsMedalOnCompletion() throws Exception {
        // The home screen's hidden login signs in (the stand-in scans its QR) and syncs medals.
        MainActivity home = mHome.get();
        AppHost.waitFor("sign-in and the medal sync", 30000, () ->
                "3".equals(query(home, "SELECT count(*) FROM Medal WHERE hasCode = 0")));
        String userId = query(home, "SELECT id FROM User");

        ActivityController<BookPlayActivity> player = openBook();
        AppHost.waitFor("the medal at the end of the book", 60000, () -> dialog(player.get(), "MedalFragment") != null);
        BookPlayActivity first = player.get();
        View shown = dialog(first, "MedalFragment").getView();
        assertEquals("获得Little Reader", ((TextView) shown.findViewById(R.id.medal_name)).getText().toString());
        assertEquals(R.drawable.fg_medal_yellow, icon(shown.findViewById(R.id.medal_type)));
        AppHost.waitFor("the medal owned here and on the server", 10000, () ->
                "1".equals(query(first, "SELECT hasCode FROM Medal WHERE medalId = ?", "1"))
                        && serverMedalOwned(userId, 1));

        // Recreated (a configuration change), the dialog comes back with its medal.
        BookPlayActivity book = player.recreate().get();
        View medal = dialog(book, "MedalFragment").getView();
        assertEquals("获得Little Reader", ((TextView) medal.findViewById(R.id.medal_name)).getText().toString());

        // A tap on the card keeps it; a tap outside closes it and the player.
        medal.findViewById(R.id.medal_background).performClick();
        assertFalse(book.isFinishing());
        medal.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(book, "MedalFragment"));
        assertTrue(book.isFinishing());

        // Read again, the owned medal is not shown: the player just closes at the end.
        BookPlayActivity again = openBook().get();
        AppHost.waitFor("the second reading to end", 60000, again::isFinishing);
        assertNull(dialog(again, "MedalFragment"));
    }

    /** Clicks the first home tile and starts the player from the intent the home screen fires. */
    private ActivityController<BookPlayActivity> openBook() {
        ViewGroup tile = mHome.get().findViewById(R.id.recommen_item_1_1);
        tile.getChildAt(0).performClick();
        Intent intent = shadowOf(mHome.get()).getNextStartedActivity();
        assertEquals(BookPlayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BookPlayActivity.class, intent).setup();
    }

    /** Moves the fake clock (and the audio) on in one step. */
    private static void clock(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A remote's key press, through the activity's window. */
    private static void press(BookPlayActivity book, int keyCode) {
        book.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        book.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment controller(BookPlayActivity book) {
        return book.getSupportFragmentManager().findFragmentById(R.id.book_controller);
    }

    /** Brings the controller back with OK if it has hidden itself. */
    private static void showController(BookPlayActivity book) {
        if (controller(book) == null) {
            press(book, KeyEvent.KEYCODE_DPAD_CENTER);
        }
    }

    private static View control(BookPlayActivity book, int id) {
        return controller(book).getView().findViewById(id);
    }

    private static DialogFragment dialog(BookPlayActivity book, String tag) {
        return (DialogFragment) book.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View exitDialogButton(BookPlayActivity book, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog(book, "ExitFragment").getView().findViewById(id);
    }

    private static int icon(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    private static PictureBookLyric lyric(long startMs, String text) {
        PictureBookLyric lyric = new PictureBookLyric();
        lyric.setStartMs(startMs);
        lyric.setLyric(text);
        return lyric;
    }

    private static Canvas drawn(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return canvas;
    }

    /** The lyric line on screen: LyricsView draws the current line first. */
    private static String lyric(BookPlayActivity book) {
        ShadowCanvas shadow = Shadow.extract(drawn(book.findViewById(R.id.book_lrc)));
        return shadow.getTextHistoryCount() == 0 ? null : shadow.getDrawnTextEvent(0).text;
    }

    /** The file of the picture the page view shows. */
    private static String page(BookPlayActivity book) {
        CurlPage page = ReflectionHelpers.getField(book.findViewById(R.id.book_view), "mPage");
        return page == null ? null
                : new File(shadowOf(page.getTexture(CurlPage.SIDE_FRONT)).getCreatedFromPath()).getName();
    }

    /** First column of the first row from the app's Room database, or null. */
    private static String query(Context context, String sql, String... args) {
        String path = context.getDatabasePath("picture_book.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Whether the stand-in lists the medal as the user's (person/mdlall). */
    private static boolean serverMedalOwned(String userId, long medalId) {
        try (java.io.InputStream in = new URL(
                "https://books.example/service-api/api/person/mdlall/" + userId).openStream()) {
            JSONArray medals = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("content");
            for (int i = 0; i < medals.length(); i++) {
                JSONObject medal = medals.getJSONObject(i);
                if (medal.getLong("medalId") == medalId) {
                    return medal.getInt("hasCode") == 1;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
