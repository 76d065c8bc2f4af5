package tv.telvador.picturebook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.telvador.picturebook.activity.MainActivity;


/**
 * The start: launches the app the way a TV launcher would and writes a picture of the home
 * screen to target/home.png. Run it with the README's start command; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {

    static final int[] TILES = {R.id.recommen_item_1_1, R.id.recommen_item_1_2,
            R.id.recommen_item_1_3, R.id.recommen_item_2_1, R.id.recommen_item_2_2,
            R.id.recommen_item_2_3, R.id.recommen_item_3_1, R.id.recommen_item_3_2};

    @Test
    public void start() throws Exception {
        AppHost.setUp();
        MainActivity main = AppHost.startHome();
        AppHost.waitFor("the home tiles", 30000, () -> tilesShown(main));

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to " + png);
    }

    /** Every tile shows its cover (book or song view) and its VIP/free badge. */
    static boolean tilesShown(MainActivity main) {
        for (int id : TILES) {
            View tile = main.findViewById(id);
            ImageView book = tile.findViewById(R.id.recommen_book);
            ImageView song = tile.findViewById(R.id.recommen_song);
            ImageView cover = book.getVisibility() == View.VISIBLE ? book : song;
            ImageView state = tile.findViewById(R.id.recommen_state);
            if (cover.getDrawable() == null || state.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
