/*
 * Checks the app's upgrade and update prompts against the local BackendServer that AppHost.setUp
 * returns. The first test has the server offer an upgrade and starts the home screen. The package
 * lands in the cache's upgrade folder under its MD5 name, UpgradeFragment shows, and its confirm
 * button launches the installer through a content URI. The second test builds an UpgradeManager
 * directly from a canned reply and synchronous schedulers to cover a digest mismatch. The third
 * sets a channel version that drives UpdateFragment, and noOffers resets both server settings
 * after every test.
 */
package tv.telvador.picturebook.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import example.backend.BackendServer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.telvador.picturebook.AppHost;
import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.MainActivity;
import tv.telvador.picturebook.repository.api.upgrade.UpgradeAPI;
import tv.telvador.picturebook.repository.api.upgrade.UpgradeResp;
import tv.telvador.picturebook.repository.bean.Result;
import tv.telvador.picturebook.repository.bean.UpgradeInfo;
import tv.telvador.picturebook.repository.cache.UpgradeManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: the upgrade offer (download, md5 check, UpgradeFragment, installer) and the channel
 * version prompt (UpdateFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UpgradeTest {

    /**
     * MIME type that assertInstaller requires on the install intent.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * Read once when the class loads, from a path relative to the working directory; read turns an
     * IOException into an UncheckedIOException, so a missing file fails class setup.
     */
    private static final byte[] APK = read("stubs/example/backend/media/app.apk");

    /**
     * After every test, switches the upgrade offer off and sets the update version to the app's
     * own versionName, so the next test starts with no offer or prompt unless it sets one.
     */
    @After
    public void noOffers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = AppHost.setUp();
        server.offerUpgrade(false);
        server.setUpdateVersion(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
    }

    @Test
    public void upgradeDownloadsTheApkAndOffersToInstallIt() throws Exception {
        BackendServer server = AppHost.setUp();
        server.offerUpgrade(true);
        // A damaged copy of the package is already cached: it is fetched again.
        File apk = new File(new File(cacheDir(), "upgrade"), md5(APK) + ".apk");
        // The upgrade folder may not exist yet, and Files.write needs its parent directory.
        apk.getParentFile().mkdirs();
        // These bytes differ from APK but sit under the name APK's digest gives, so the line below
        // that compares them to APK shows the cached file was replaced by a fresh download.
        Files.write(apk.toPath(), "damaged".getBytes());

        MainActivity main = AppHost.startHome();
        // Null is checked first because the fragment is added some time after startHome returns.
        AppHost.waitFor("the upgrade offer", 30000, () -> upgrade(main) != null && upgrade(main).isResumed());
        UpgradeFragment offer = upgrade(main);
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        // plainHosts holds the hosts the server saw without TLS.
        assertFalse("the upgrade check goes over TLS", server.plainHosts().contains("s.upgrade.example"));
        View view = offer.getView();
        assertEquals("新版本：V2.3.0", text(view, R.id.upgrade_version));
        assertEquals("A newer version", text(view, R.id.upgrade_description));
        // Under the mdpi qualifier one dp is one pixel, so 480dp measures 480.
        assertEquals("the dialog keeps its 480dp width", 480, view.getWidth());
        assertEquals(View.VISIBLE, view.findViewById(R.id.upgrade_cancel).getVisibility());
        assertTrue(offer.isCancelable());
        assertNull("same channel version: no update prompt", main.getSupportFragmentManager()
                .findFragmentByTag("UpdateFragment"));

        view.findViewById(R.id.upgrade_confirm).performClick();
        assertInstaller(main, apk);
        // A non-forced offer removes itself after confirm.
        AppHost.waitFor("the offer closed", 5000, () -> !offer.isAdded());

        // A forced upgrade, emitted again, shows the offer again with no way out.
        UpgradeInfo forced = new UpgradeInfo();
        // The forced info points at the file already checked above, so assertInstaller compares
        // the same bytes.
        forced.setVersion("V2.3.0");
        forced.setForce(true);
        forced.setVersionPath(apk.getAbsolutePath());
        ((MutableLiveData<UpgradeInfo>) offer.mUpgradeManager.getUpgradeInfo()).setValue(forced);
        AppHost.waitFor("the forced offer", 5000, () -> offer.isResumed());
        assertEquals(View.GONE, offer.getView().findViewById(R.id.upgrade_cancel).getVisibility());
        assertFalse(offer.isCancelable());
        offer.getView().findViewById(R.id.upgrade_confirm).performClick();
        assertInstaller(main, apk);
        // The condition is always true, so this only lets up to 200 ms pass; the forced offer must
        // still be added after it.
        AppHost.waitFor("a moment", 200, () -> true);
        assertTrue(offer.isAdded());
    }

    @Test
    public void md5MismatchDeletesTheDownloadAndOffersNothing() throws Exception {
        AppHost.setUp();
        // The reply names this digest, which the test expects the downloaded app.apk not to match.
        String wrong = "00000000000000000000000000000000";
        // TypeToken keeps the generic Result<UpgradeResp> type so that Gson fills content as an
        // UpgradeResp.
        Result<UpgradeResp> reply = new Gson().fromJson("{\"result\":\"ok\",\"content\":{"
                + "\"needUpdate\":true,\"forceUpdate\":false,\"latestVersion\":\"V2.3.0.telvador\","
                + "\"description\":\"A newer version\",\"md5\":\"" + wrong + "\",\"url\":\"app.apk\"}}",
                new TypeToken<Result<UpgradeResp>>() { }.getType());
        // The API lambda answers any version with the canned reply, and trampoline schedulers run
        // the work on the calling thread, which is why the checks below do not wait.
        UpgradeManager manager = new UpgradeManager(
                new UpgradeAPI(versionName -> Observable.just(reply), Schedulers.trampoline(), "telvador"),
                new OkHttpClient(), cacheDir(), Schedulers.trampoline());

        assertNull(manager.getUpgradeInfo().getValue());
        File dir = new File(cacheDir(), "upgrade");
        assertFalse(new File(dir, wrong + ".apk").exists());
        // File.list returns null for a missing directory, so this also requires that the upgrade
        // folder exists and is empty.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void otherChannelVersionShowsTheUpdatePrompt() throws Exception {
        BackendServer server = AppHost.setUp();
        server.setUpdateVersion("2.3.0");
        MainActivity main = AppHost.startHome();
        AppHost.waitFor("the update prompt", 30000, () -> update(main) != null && update(main).isResumed()
                && "最新版本：2.3.0".equals(text(update(main).getView(), R.id.update_version)));
        UpdateFragment prompt = update(main);
        assertEquals("A newer version", text(prompt.getView(), R.id.update_description));
        assertFalse("the update check goes over TLS", server.plainHosts().contains("service.example"));
        assertEquals("the dialog keeps its 480dp width", 480, prompt.getView().getWidth());
        prompt.getView().findViewById(R.id.update_ok).performClick();
        AppHost.waitFor("the prompt closed", 5000, () -> !prompt.isAdded());
    }

    /**
     * Takes the next activity the home screen started and checks it is a view intent for a package
     * archive, in a new task, with read permission on its content URI.
     */
    private static void assertInstaller(MainActivity main, File apk) {
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals(APK_TYPE, install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The installer reads the downloaded package through the app's FileProvider.
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(apk.toPath()), in.readAllBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static UpgradeFragment upgrade(MainActivity main) {
        return (UpgradeFragment) main.getSupportFragmentManager().findFragmentByTag("UpgradeFragment");
    }

    private static UpdateFragment update(MainActivity main) {
        return (UpdateFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateFragment");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Where the app keeps its caches (AppModule's @CacheDir). */
    private static File cacheDir() {
        Application app = RuntimeEnvironment.getApplication();
        // Falls back to the internal cache when no external cache directory is available.
        return app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Format %02x prints each byte unsigned in two digits, so a byte of -1 becomes "ff" and
        // the 16-byte digest becomes a 32-character name.
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
