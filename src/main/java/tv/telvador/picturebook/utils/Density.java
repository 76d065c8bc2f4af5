package tv.telvador.picturebook.utils;

import android.app.Application;
import android.util.DisplayMetrics;

public class Density {
    /**
     * 按设计稿宽度（dp）适配：修改 App 的 density，使设计稿宽度正好铺满屏幕宽度。
     * scaledDensity keeps its current ratio to density, so the font scale is kept.
     */
    public static void setDensity(Application application, float designWidth) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        float targetDensity = metrics.widthPixels / designWidth;
        float targetScaledDensity = targetDensity * (metrics.scaledDensity / metrics.density);
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
    }
}
