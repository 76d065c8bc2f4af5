/*
 * Drives the user centre end to end with Robolectric. The test signs in through the home screen
 * and opens the centre from the header, then checks that the empty medal state leads to the book
 * list. It then seeds six medals through its own database handle, reopens the centre, and checks
 * the user row, the two-page medal wall, the order button and the logout. openCentre captures the
 * intent the header click records and builds the UserActivity from it. assertPage, pages and
 * medalType read the built activity's views.
 */
package tv.telvador.picturebook.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.user.Medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8: the user centre opened from the home header of a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UserCentreTest {

    /** A second handle on the app's database file, for the test's own reads and seeds. */
    private AppDatabase db;

    @Before
    public void setUp() {
        // AppHost.setUp runs before the database handle is opened, and closeDb releases that
        // handle after each test.
        AppHost.setUp();
        db = AppHost.openDatabase();
    }

    @After
    public void closeDb() {
        db.close();
    }

    @Test
    public void userCentre() {
        // Returns only once a user id exists and synced medal 3 is in the database.
        MainActivity main = startHomeAndLogIn();

        // No medal yet: the empty state's "look" opens the book list and closes the centre.
        UserActivity centre = openCentre(main);
        // Polls up to 10 s until the empty-wall view becomes visible.
        AppHost.waitFor("the empty medal wall", 10000, () ->
                centre.findViewById(R.id.user_info_empty).getVisibility() == View.VISIBLE);
        centre.findViewById(R.id.user_info_empty_look).performClick();
        // Robolectric only records the started activity, so the intent is read back and checked
        // rather than run.
        Intent look = shadowOf(centre).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), look.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, since the list must be opened in
        // mode 1.
        assertEquals(1, look.getIntExtra(ListActivity.KEY_LIST_MODE, 0));
        assertTrue(centre.isFinishing());

        // Six medals owned on this device: two pages of four.
        for (int id = 11; id <= 16; id++) {
            // The colour cycles through 1, 2, 3 over ids 11 to 16; for example id 14 gives (14 −
            // 11) % 3 + 1 = 1.
            Medal medal = new Medal();
            medal.setMedalId(id);
            medal.setMedalColor((id - 11) % 3 + 1);
            medal.setMedalName("Medal " + id);
            medal.setHasCode(1);
            medal.setCoverPath("http://media.example/m/medal1.png");
            db.getMedalDao().insertMedal(medal);
        }
        // A new centre is built after seeding, and the wait below checks that it shows the seeded
        // medals.
        UserActivity wall = openCentre(main);
        // Besides the name, the avatar must no longer be the default drawable, some medal rows
        // must be laid out, and the indicator must hold two page items: six medals at four per
        // page.
        AppHost.waitFor("the user and the first medal page", 10000, () ->
                "Kid".equals(wall.mUserName.getText().toString())
                        && shadowOf(wall.mUserHeader.getDrawable()).getCreatedFromResId()
                                != R.drawable.ic_main_user_default
                        && wall.mMedalRecyclerView.getChildCount() > 0
                        && pages(wall).getChildCount() == 2);
        // A signed-in user without VIP shows no VIP tip or date, but does show the order button.
        assertEquals(View.GONE, wall.mUserVipTip.getVisibility());
        assertEquals(View.INVISIBLE, wall.mUserVipDate.getVisibility());
        assertEquals(View.VISIBLE, wall.mContinueOrder.getVisibility());
        assertEquals("2.2.0.telvador", ((TextView) wall.findViewById(R.id.txt_version)).getText().toString());
        // Positions 0 to 2 carry colours 1 to 3, drawn as yellow, blue and purple.
        assertEquals(R.drawable.fg_medal_yellow, medalType(wall, 0));
        assertEquals(R.drawable.fg_medal_blue, medalType(wall, 1));
        assertEquals(R.drawable.fg_medal_purple, medalType(wall, 2));
        assertPage(wall, 0);

        // Paging is checked only after the indicator's item for the target page is selected.
        wall.mNextPage.performClick();
        AppHost.waitFor("the second medal page", 10000, () -> pages(wall).getChildAt(1).isSelected());
        assertPage(wall, 1);
        wall.mPrePage.performClick();
        AppHost.waitFor("the first medal page", 10000, () -> pages(wall).getChildAt(0).isSelected());
        assertPage(wall, 0);

        wall.mContinueOrder.performClick();
        Intent order = shadowOf(wall).getNextStartedActivity();
        assertEquals(H5MainActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("page_order", order.getStringExtra(H5MainActivity.KEY_PAGE_TYPE));

        shadowOf(Looper.getMainLooper()).idle(); // clicks are debounced until the looper runs
        // Logout finishes the centre, and the wait checks that the user row and the first and last
        // seeded medals are removed.
        wall.findViewById(R.id.user_logout).performClick();
        assertTrue(wall.isFinishing());
        AppHost.waitFor("user and medals cleared", 10000, () -> db.getUserDao().getUser() == null
                && db.getMedalDao().getMedal(11) == null && db.getMedalDao().getMedal(16) == null);
    }

    /**
     * The page's first medal (4 × page) is at the left edge, the indicator marks the page, and
     * the arrows show where there is a page to go to.
     */
    private static void assertPage(UserActivity wall, int page) {
        RecyclerView list = wall.mMedalRecyclerView;
        // The first medal of page 1 is at position 4, so after paging it must sit at the list's
        // left edge.
        assertEquals(0, list.findViewHolderForAdapterPosition(4 * page).itemView.getLeft());
        // The other page's medals stay laid out beside the list, unseen.
        assertFalse(list.findViewHolderForAdapterPosition(4 * (1 - page)).itemView.getGlobalVisibleRect(new Rect()));
        ViewGroup items = pages(wall);
        assertEquals("1", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("2", ((TextView) items.getChildAt(1)).getText().toString());
        assertTrue(items.getChildAt(page).isSelected());
        // The previous arrow is hidden only on page 0, and the next arrow only on page 1, the last
        // of two.
        assertEquals(page == 0 ? View.INVISIBLE : View.VISIBLE, wall.mPrePage.getVisibility());
        assertEquals(page == 1 ? View.INVISIBLE : View.VISIBLE, wall.mNextPage.getVisibility());
    }

    private static ViewGroup pages(UserActivity wall) {
        // The indicator's first child holds one text view per page, labelled "1" and "2".
        return (ViewGroup) wall.mIndicator.getChildAt(0);
    }

    private static int medalType(UserActivity wall, int position) {
        // This is null unless the position is laid out, so it is called only after the waits
        // above.
        RecyclerView.ViewHolder holder = wall.mMedalRecyclerView.findViewHolderForAdapterPosition(position);
        ImageView type = holder.itemView.findViewById(R.id.user_medal_type);
        // Returns the resource the type icon's drawable was created from, which tells the colours
        // apart.
        return shadowOf(type.getDrawable()).getCreatedFromResId();
    }

    private static UserActivity openCentre(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle(); // clicks are debounced until the looper runs
        // The header click records an intent instead of starting the centre; it must name
        // UserActivity.
        main.findViewById(R.id.main_header_box).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /** Starts the app; the home screen's QR sign-in logs a new user in and syncs the medals. */
    private MainActivity startHomeAndLogIn() {
        MainActivity main = AppHost.startHome();
        AppHost.waitFor("the signed-in user", 10000, () -> main.mUserRepo.getUserId() != null
                && db.getMedalDao().getMedal(3) != null);
        return main;
    }

}
