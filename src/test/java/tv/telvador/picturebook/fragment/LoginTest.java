package tv.telvador.picturebook.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.android.tpush.XGPushManager;

import example.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.ListActivity;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.activity.UserActivity;
import tv.telvador.picturebook.repository.db.AppDatabase;
import tv.telvador.picturebook.repository.db.user.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J7: WeChat QR login, embedded on the home screen (closing hides it) and as a dialog from the
 * list (closing dismisses it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LoginTest {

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

    /**
     * A user stored on an earlier run whose token the server no longer knows is logged out at
     * start; the header then opens the login, whose QR sign-in saves, refreshes and binds the new
     * user, hides the login and shows the user in the header. The login's first ticket request
     * fails, and it asks again.
     */
    @Test
    public void homeLoginAfterExpiredToken() {
        db.getUserDao().insertUser(new User("u-old", "expired-token", "Old", "null"));
        server.failTickets(1);

        MainActivity main = AppHost.startHome();
        AppHost.settle("the expired user logged out", () -> db.getUserDao().getUser() == null
                && tipIcon(main) == R.drawable.ic_main_header_login_tip);

        // Back closes the login by hiding it; the header opens it again.
        View header = main.findViewById(R.id.main_header_box);
        header.performClick();
        LoginFragment login = loginFragment(main);
        AppHost.settle("the login QR code", () -> !login.isHidden() && qrShown(login));
        login.mBackBtn.performClick();
        AppHost.settle("the login hidden", login::isHidden);
        header.performClick();
        AppHost.settle("the login shown again", () -> !login.isHidden());

        ImageView avatar = main.findViewById(R.id.main_header_content);
        AppHost.waitFor("the signed-in user in the header", 10000, () -> login.isHidden()
                && tipIcon(main) == R.drawable.ic_main_header_center_tip
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.ic_main_user_default);
        User user = db.getUserDao().getUser();
        assertEquals("Kid", user.getNickName());
        assertFalse("account calls go over TLS", server.plainHosts().contains("books.example"));
        assertNotEquals("u-old", user.getId());
        assertEquals(View.GONE, main.findViewById(R.id.main_header_vip_state).getVisibility());
        AppHost.waitFor("medals and push account", 10000, () ->
                db.getMedalDao().getMedal(1) != null && user.getId().equals(XGPushManager.getBoundAccount()));
        assertTrue(login.isAdded());
    }

    /**
     * After logging out in the user centre, a VIP book in the list opens the login as a dialog;
     * its own QR sign-in logs in and dismisses it.
     */
    @Test
    public void listLoginDialog() {
        MainActivity main = AppHost.startHome();
        AppHost.waitFor("the home login", 10000, () -> db.getUserDao().getUser() != null
                && tipIcon(main) == R.drawable.ic_main_header_center_tip);
        String firstId = db.getUserDao().getUser().getId();

        main.findViewById(R.id.main_header_box).performClick();
        UserActivity centre = Robolectric.buildActivity(UserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        centre.findViewById(R.id.user_logout).performClick();
        AppHost.settle("the logged-out header", () -> centre.isFinishing()
                && tipIcon(main) == R.drawable.ic_main_header_login_tip);

        main.findViewById(R.id.main_btn_book).performClick();
        ListActivity list = Robolectric.buildActivity(ListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView books = list.findViewById(R.id.list_recyclerview);
        AppHost.settle("the book list", () -> books.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is the VIP book "The Big Bear". Back dismisses the dialog; the book shows
        // it again.
        View vipBook = books.findViewHolderForAdapterPosition(2).itemView;
        vipBook.performClick();
        AppHost.settle("the login dialog", () -> list.getSupportFragmentManager()
                .findFragmentByTag("loginFragment") != null);
        LoginFragment dialog = loginFragment(list);
        AppHost.settle("the login dialog's QR code", () -> dialog.getDialog().isShowing() && qrShown(dialog));
        dialog.mBackBtn.performClick();
        AppHost.settle("the dialog dismissed", () -> !dialog.isAdded());
        vipBook.performClick();
        AppHost.settle("the login dialog again", () -> dialog.isAdded() && dialog.getDialog().isShowing()
                && qrShown(dialog));

        AppHost.waitFor("the dialog dismissed after the login", 10000, () -> !dialog.isAdded());
        User user = db.getUserDao().getUser();
        assertNotNull(user);
        assertNotEquals(firstId, user.getId());
        assertFalse(list.isFinishing());
    }

    private static LoginFragment loginFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) return (LoginFragment) f;
        }
        throw new AssertionError("no login fragment");
    }

    private static boolean qrShown(LoginFragment login) {
        return login.mQRCode.getDrawable() != null
                && login.mLoadingImage.getVisibility() == View.GONE;
    }

    private static int tipIcon(MainActivity main) {
        ImageView tip = main.findViewById(R.id.main_header_login_tip);
        return shadowOf(tip.getDrawable()).getCreatedFromResId();
    }
}
