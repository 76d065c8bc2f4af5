/*
 * Grid layout manager placing items in spanCount rows that scroll horizontally, in normal (not
 * reversed) order.
 */
package tv.telvador.picturebook.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 礼物列表布局管理器
 */
public class ListGiftLayoutManager extends GridLayoutManager {
    public ListGiftLayoutManager(Context context, int spanCount) {
        super(context, spanCount, LinearLayoutManager.HORIZONTAL, false);

    }

    /**
     * Returns true whatever the item count or content width.
     */
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
}
