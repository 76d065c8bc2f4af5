/*
 * Translates Android remote-control key codes into the keyboard codes listed in the table,
 * returning 0 for keys not in the table.
 */
package tv.telvador.picturebook.utils;

import android.util.SparseIntArray;
import android.view.KeyEvent;

/**
 * 盒子按键与键盘按键对应关系
 */

public class KeyMapping {

    /**
     * For example, KEYCODE_DPAD_LEFT maps to 37, while KEYCODE_MENU is absent and yields the
     * default 0.
     */
    public int mapKeyCode(int keyCode) {
        return MAP.get(keyCode, 0);
    }

    /**
     * The table is filled once, by the instance initializer of an anonymous subclass.
     */
    private static final SparseIntArray MAP = new SparseIntArray() {
        {
            //返回键
            put(KeyEvent.KEYCODE_BACK, 8);
            //确定键
            put(KeyEvent.KEYCODE_DPAD_CENTER, 13);
            //左方向键
            put(KeyEvent.KEYCODE_DPAD_LEFT, 37);
            //上方向键
            put(KeyEvent.KEYCODE_DPAD_UP, 38);
            //右方向键
            put(KeyEvent.KEYCODE_DPAD_RIGHT, 39);
            //下方向键
            put(KeyEvent.KEYCODE_DPAD_DOWN, 40);
        }
    };
}
