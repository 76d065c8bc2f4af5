/*
 * Writes the given message to the info log through Logger.
 */
package tv.telvador.picturebook.utils;

import android.content.Context;

import com.gcssloop.logger.Logger;

public class DebugUtils {
    public static void log(Context context, String msg) {
        Logger.i(msg);
    }
}
