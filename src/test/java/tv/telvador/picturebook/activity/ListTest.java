package tv.telvador.picturebook.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.playback.book.BookPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 category list and its J15 remote keys. ListActivity is started with the intent the home's
 * menu buttons fire (HomeTest checks those intents).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ListTest {

    @Before
    public void setUp() {
        AppHost.setUp();
        // A TV is driven by a remote, not a touch screen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void eachModeShowsItsBackgroundAndAllItsCategory() {
        int[] backgrounds = {R.drawable.bg_list_book, R.drawable.bg_list_story, R.drawable.bg_list_song};
        // One request brings up to 50 items: the first 50 of the 60 books.
        int[] counts = {50, 2, 2};
        String[] first = {"The Little Fox", "Three Little Pigs", "Twinkle Song"};
        for (int mode = 1; mode <= 3; mode++) {
            ListActivity list = startList(mode);
            RecyclerView recycler = list.findViewById(R.id.list_recyclerview);
            int count = counts[mode - 1];
            AppHost.settle("the list items", () -> recycler.getAdapter().getItemCount() == count
                    && recycler.getChildCount() > 0);
            assertEquals(backgrounds[mode - 1],
                    shadowOf(list.findViewById(R.id.list_root).getBackground()).getCreatedFromResId());
            assertEquals(first[mode - 1], name(recycler.getChildAt(0)));
        }
    }

    @Test
    public void cellsFollowTheUserRulesAndButtonsLeave() {
        ListActivity list = startList(ListActivity.LIST_MODE_BOOK);
        RecyclerView recycler = list.findViewById(R.id.list_recyclerview);
        AppHost.settle("the list items", () -> recycler.getChildCount() > 2);

        Intent book = AppHost.click(list, recycler.getChildAt(0));
        assertEquals(BookPlayActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(101L, book.getLongExtra(BookPlayActivity.KEY_BOOK_ID, 0));
        assertEquals("http://media.example/book/101.zip", book.getStringExtra(BookPlayActivity.KEY_BOOK_ZIP));

        // "The Big Bear" is VIP: the placeholder user gets the login dialog; the QR session of
        // the sign-in stand-in then signs a user in and the dialog closes.
        assertNull(AppHost.click(list, recycler.getChildAt(2)));
        DialogFragment login = (DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag("loginFragment");
        assertTrue(login.getDialog().isShowing());
        AppHost.waitFor("the login dialog to close", 30000, () -> !login.isAdded());

        // That user is not VIP: the VIP book opens the order page.
        assertOrderPage(AppHost.click(list, recycler.getChildAt(2)));
        assertOrderPage(AppHost.click(list, list.findViewById(R.id.list_shop)));
        AppHost.click(list, list.findViewById(R.id.common_back));
        assertTrue(list.isFinishing());
    }

    @Test
    public void remoteAtTheEdgesTogglesArrowsAndBackScrollsHomeFirst() {
        ListActivity list = startList(ListActivity.LIST_MODE_BOOK);
        RecyclerView recycler = list.findViewById(R.id.list_recyclerview);
        View pre = list.findViewById(R.id.list_pre_page);
        View next = list.findViewById(R.id.list_next_page);
        AppHost.settle("the list items", () -> recycler.getChildCount() > 0);
        // The adapter asks for focus on the first cell while binding it, before it is attached;
        // under SDK 35 a detached view reads the phone default (touch mode on) and refuses,
        // which a TV does not.
        assertTrue(recycler.getChildAt(0).requestFocus());
        assertEquals(View.INVISIBLE, pre.getVisibility());

        // Twenty-five columns of two books: right to the last column; the arrow back shows on
        // the first press at the right edge of the view.
        for (int i = 0; i < 24; i++) {
            AppHost.press(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals("Picture Book 149", name(recycler.getFocusedChild()));
        assertEquals(View.VISIBLE, pre.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        // Right once more at the end hides the next arrow (focus goes on to the shop button) and
        // loads the next page: the last ten books.
        AppHost.press(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.INVISIBLE, next.getVisibility());
        AppHost.settle("the second page", () -> recycler.getAdapter().getItemCount() == 60);

        AppHost.press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Picture Book 149", name(recycler.getFocusedChild()));
        AppHost.press(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Picture Book 151", name(recycler.getFocusedChild()));
        AppHost.press(list, KeyEvent.KEYCODE_BACK);
        AppHost.waitFor("the list back at its start", 5000, () -> recycler.getChildAt(0).isFocused());
        assertEquals(0, ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.INVISIBLE, pre.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertFalse(list.isFinishing());
        AppHost.press(list, KeyEvent.KEYCODE_BACK);
        assertTrue(list.isFinishing());
    }

    private static ListActivity startList(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra(ListActivity.KEY_LIST_MODE, mode);
        // Shown windows get the input focus, so the remote's keys reach them.
        return Robolectric.buildActivity(ListActivity.class, intent).setup()
                .windowFocusChanged(true).get();
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.mc_works_name)).getText().toString();
    }

    private static void assertOrderPage(Intent intent) {
        assertEquals(H5MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("page_order", intent.getStringExtra(H5MainActivity.KEY_PAGE_TYPE));
    }
}
