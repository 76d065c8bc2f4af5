/*
 * Robolectric tests that inflate the example layouts in an AppCompatActivity themed with AppTheme,
 * on a landscape 1280x720 dp screen. Expected sizes are converted from dp and sp through the
 * activity's own display metrics, so the checks hold at the configured density. Drawing is checked
 * by rendering a view onto a bitmap filled with a background colour, then counting pixels that
 * differ from it or equal a given colour. NATIVE graphics mode makes that rendering real
 * rasterization.
 */
package com.gcssloop.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.telvador.picturebook.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J16: the library's indicators and text views read their XML attributes (the example layouts,
 * inflated in an activity with the app's theme) and draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LibraryControlsTest {

    /**
     * Covers the fixed-count indicators, the pager-bound ones, indicators built in code, and
     * drawing, all in one activity.
     */
    @Test
    public void indicatorsReadTheirAttributesAndFollowThePager() {
        AppCompatActivity activity = host(R.layout.example_indicators);
        DrawableIndicator drawable = activity.findViewById(R.id.example_drawable_indicator);
        TextDrawableIndicator text = activity.findViewById(R.id.example_text_drawable_indicator);
        ViewpagerIndicator pagerDots = activity.findViewById(R.id.example_viewpager_indicator);
        TextViewpagerIndicator pagerNumbers = activity.findViewById(R.id.example_text_viewpager_indicator);

        // Ten pages, at most five items (max_size), the seventh page marked in the middle.
        drawable.setPageSize(10);
        // Selected index 6 of 10 with a five-item window puts the window on pages 4 to 8. Item 2
        // is then the selected middle one, and its one-based label is 7.
        drawable.setSelectPage(6);
        text.setPageSize(10);
        text.setSelectPage(6);
        LinearLayout dots = items(drawable);
        assertEquals(5, dots.getChildCount());
        // Expects 16 dp square dots with 4 dp left and right margins, all read from the example
        // layout's attributes.
        assertItem(dots.getChildAt(0), dp(activity, 16), dp(activity, 16), dp(activity, 4));
        assertNotNull(((ImageView) dots.getChildAt(0)).getDrawable());
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        LinearLayout numbers = items(text);
        assertEquals(5, numbers.getChildCount());
        assertItem(numbers.getChildAt(0), dp(activity, 28), dp(activity, 28), dp(activity, 6));
        TextView middle = (TextView) numbers.getChildAt(2);
        assertEquals("7", middle.getText().toString());
        assertTrue(middle.isSelected());
        assertEquals(0xFFFFFFFF, middle.getCurrentTextColor());
        // Expects 12 sp converted with the same metrics. The 0.5 px tolerance absorbs float
        // rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                activity.getResources().getDisplayMetrics()), middle.getTextSize(), 0.5f);
        assertNotNull(middle.getBackground());

        // The pager's adapter gives the count; its page gives the selection.
        ViewPager pager = activity.findViewById(R.id.example_pager);
        // Eight pages with page 5 current. The dot indicator shows all eight items, while the
        // number indicator shows three labels, 5 6 7, with child 1 (one-based page 6) selected.
        pager.setAdapter(new Pages(8));
        pager.setCurrentItem(5, false);
        // Fetched before the indicator is removed, so the same LinearLayout is checked again
        // afterwards.
        LinearLayout pagerItems = items(pagerDots);
        assertEquals(8, pagerItems.getChildCount());
        assertTrue(pagerItems.getChildAt(5).isSelected());
        LinearLayout pagerLabels = items(pagerNumbers);
        assertEquals(3, pagerLabels.getChildCount());
        assertEquals("5 6 7", label(pagerLabels, 0) + " " + label(pagerLabels, 1) + " " + label(pagerLabels, 2));
        assertTrue(pagerLabels.getChildAt(1).isSelected());
        // Taken off the screen, an indicator lets go of the pager.
        ((ViewGroup) pagerDots.getParent()).removeView(pagerDots);
        // Child 5 stays selected and child 2 stays unselected, which shows this page change never
        // reached the detached indicator.
        pager.setCurrentItem(2, false);
        assertTrue(pagerItems.getChildAt(5).isSelected());
        assertFalse(pagerItems.getChildAt(2).isSelected());

        // Built from code, the page count first and then the drawable.
        DrawableIndicator codedDots = new DrawableIndicator(activity);
        // The count of 3 must survive the later setDrawable call, which is why the items are
        // counted only after it.
        codedDots.setPageSize(3);
        codedDots.setDrawable(R.drawable.sel_page_indicator);
        assertEquals(3, items(codedDots).getChildCount());
        TextDrawableIndicator codedNumbers = new TextDrawableIndicator(activity);
        codedNumbers.setPageSize(3);
        codedNumbers.setDrawable(R.drawable.sel_page_indicator);
        assertEquals(3, items(codedNumbers).getChildCount());

        // Background 0 is transparent black, so any drawn pixel with colour or alpha counts as
        // painted.
        for (View indicator : new View[]{drawable, text, pagerDots, pagerNumbers}) {
            assertTrue(paintedPixels(indicator, 0) > 0);
        }
    }

    /**
     * Runs at hdpi, where a text size converted from sp to pixels twice would come out too large.
     * The expected value is 12 sp converted once under the hdpi metrics.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-hdpi")
    public void numberSizeIsScaledOnceOnDenserScreens() {
        AppCompatActivity activity = host(R.layout.example_indicators);
        TextDrawableIndicator text = activity.findViewById(R.id.example_text_drawable_indicator);
        text.setPageSize(3);
        TextView number = (TextView) items(text).getChildAt(0);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                activity.getResources().getDisplayMetrics()), number.getTextSize(), 0.5f);
    }

    @Test
    public void textViewsReadTheirAttributesAndDraw() {
        AppCompatActivity activity = host(R.layout.example_text_views);
        // The screen background colour fills the canvas, so only the text and its effects count as
        // painted.
        int background = activity.getResources().getColor(R.color.bg_screen);

        GlowTextView glow = activity.findViewById(R.id.example_glow_text);
        int radius = dp(activity, 12);
        // The shadow colour and radius come from XML. The test also expects the same 12 dp radius
        // as the left padding.
        assertEquals(0xFF00E5FF, glow.getShadowColor());
        assertEquals(radius, glow.getShadowRadius(), 0.5f);
        assertEquals(radius, glow.getPaddingLeft());
        assertTrue(paintedPixels(glow, background) > 0);

        // The outline is drawn in strokeColor around the text in textColor.
        StrokeTextView stroke = activity.findViewById(R.id.example_stroke_text);
        // An exact colour match needs fully opaque pixels of that colour, found inside solid
        // strokes and fills rather than on antialiased edges.
        assertTrue(pixelsOf(stroke, background, 0xFFD81B60) > 0);
        assertTrue(pixelsOf(stroke, background, 0xFFFFD600) > 0);
        // A text color set later is drawn inside the outline.
        stroke.setTextColor(0xFF00C853);
        // pixelsOf measures and draws the view again, so the new colour shows in this render.
        assertTrue(pixelsOf(stroke, background, 0xFF00C853) > 0);
    }

    /**
     * The theme is set before setup creates the activity, because AppCompat views need an
     * AppCompat theme. The example layout then replaces the content.
     */
    private static AppCompatActivity host(int layout) {
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.setContentView(layout);
        return activity;
    }

    /**
     * Assumes each indicator's first child is the LinearLayout that holds its items. If it is not,
     * the cast throws ClassCastException.
     */
    private static LinearLayout items(ViewGroup indicator) {
        return (LinearLayout) indicator.getChildAt(0);
    }

    private static String label(LinearLayout labels, int i) {
        return ((TextView) labels.getChildAt(i)).getText().toString();
    }

    /**
     * Compares the LinearLayout params exactly, so expected sizes must be whole pixels as produced
     * by dp().
     */
    private static void assertItem(View item, int width, int height, int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
        assertEquals(width, lp.width);
        assertEquals(height, lp.height);
        assertEquals(margin, lp.leftMargin);
        assertEquals(margin, lp.rightMargin);
    }

    /**
     * Truncates through the int cast. For example, 16 dp is 16 px at mdpi and 24 px at hdpi.
     */
    private static int dp(AppCompatActivity activity, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }

    /** Pixels that differ from the background after the view draws itself on it. */
    private static int paintedPixels(View view, int background) {
        return pixelsOf(view, background, null);
    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its own wanted size, lays it out at the
     * origin, then draws it over the background. With color null it counts pixels that differ from
     * background, otherwise pixels exactly equal to color. A view that measures to zero width or
     * height makes createBitmap throw.
     */
    private static int pixelsOf(View view, int background, Integer color) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        view.draw(canvas);
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (color == null ? pixel != background : pixel == color) count++;
            }
        }
        return count;
    }

    /**
     * A minimal adapter. Each page is an empty View that serves as its own key, so
     * isViewFromObject compares by identity.
     */
    private static class Pages extends PagerAdapter {
        private final int mCount;

        Pages(int count) {
            mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
