/*
 * Blurs a bitmap with RenderScript's built-in blur script. The source is scaled to the requested
 * size, blurred into a second bitmap, and that bitmap is returned. Access goes through a lazily
 * created shared instance.
 */
package tv.telvador.picturebook.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmapUtil {
    private static BlurBitmapUtil sInstance;

    private BlurBitmapUtil() {
    }

    public static BlurBitmapUtil instance() {
        // Double-checked locking takes the lock only while the instance has not yet been created.
        if (sInstance == null) {
            synchronized (BlurBitmapUtil.class) {
                if (sInstance == null) {
                    sInstance = new BlurBitmapUtil();
                }
            }
        }

        return sInstance;
    }

    // 使用RenderScript模糊图片,支持4.2以上版本
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap sourceBitmap, float radius, int width, int height) {
        // Scaling first means the blur works on width × height pixels rather than on the full
        // source. Passing false disables filtering during scaling.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, false);
        // A second bitmap built from the scaled one serves as the output buffer for the blur.
        Bitmap blurBitmap = Bitmap.createBitmap(scaleBitmap);
        RenderScript rs = RenderScript.create(context);
        //使用 RenderScript 的内置脚本重新定义了大小与设定模糊半径的接口
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));        //ELEMENT.U8_4(rs)代笔创建一个存储矩阵的模具，
        Allocation input = Allocation.createFromBitmap(rs, scaleBitmap); //创建输入分配，将原图片传入.
        Allocation output = Allocation.createFromBitmap(rs, blurBitmap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // ScriptIntrinsicBlur accepts a radius greater than 0 and at most 25; other values
            // throw.
            scriptIntrinsicBlur.setRadius(radius);          //设置模糊半径
        }
        scriptIntrinsicBlur.setInput(input);                                  //提供给渲染脚本作为输入值的输入分配,
        scriptIntrinsicBlur.forEach(output);                        //执行相应的操作，输出到out中，即上面的临时图像空间。
        output.copyTo(blurBitmap);                                  // 将处理后的图像复制到输出位图中
        // The allocations, the script and the RenderScript context are all destroyed here to free
        // native resources; the returned bitmap still holds the copied pixels.
        input.destroy();
        output.destroy();
        scriptIntrinsicBlur.destroy();
        rs.destroy();
        return blurBitmap;
    }
}
