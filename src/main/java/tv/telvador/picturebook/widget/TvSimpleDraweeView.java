/*
 * An image view for TV screens: it clips its image to a rounded rectangle, draws a frame drawable
 * over it while focused or forced on, and plays a one-shot shimmer sweep each time it gains focus.
 * Corner radius and frame come from XML attributes, and the frame falls back to
 * rec_recommen_book_f. In draw, the image is painted into an offscreen layer and masked by the
 * rounded path. The frame and shimmer are then painted on top, outside that mask. The path and
 * frame bounds are rebuilt on each size change.
 */
package tv.telvador.picturebook.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gcssloop.logger.Logger;
import com.gcssloop.shimmer.Shimmer;
import com.gcssloop.shimmer.ShimmerViewBase;
import com.gcssloop.shimmer.ShimmerViewHelper;

import tv.telvador.picturebook.R;

public class TvSimpleDraweeView extends SimpleDraweeView implements ShimmerViewBase {

     /**
      * Used as both x and y radius of the clip path; 0 gives square corners.
      */
     private float mCornerRadius;
     private Paint mPaint;
     private Path mPath;
     private Drawable mForeground;
     /**
      * Keeps the frame drawn without focus until hideFocus clears it.
      */
     private boolean showFocusForced = false;
    private Shimmer mShimmer;
    /**
     * The frame drawable's padding, used to push its bounds outside the view so it surrounds the
     * image.
     */
    private Rect paddingRect;

    private ShimmerViewHelper shimmerViewHelper;


    public TvSimpleDraweeView(Context context) {
        this(context, null);
    }

    public TvSimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);

        // The shimmer helper is created after init; its default colors are a translucent white and
        // an almost fully transparent white.
        shimmerViewHelper = new ShimmerViewHelper(this, new Paint(), attrs);
        shimmerViewHelper.setPrimaryColor(0x66ffffff);
        shimmerViewHelper.setReflectionColor(0x01ffffff);
        setWillNotDraw(false);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read only when inflated from XML; built in code, the radius stays 0
            // and the default frame is used.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TvSimpleDraweeView);
            mCornerRadius = typedArray.getDimension(R.styleable.TvSimpleDraweeView_tvCornerRadius, 0f);
            mForeground = typedArray.getDrawable(R.styleable.TvSimpleDraweeView_tvForeground);
            typedArray.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps existing pixels only where the path paints, so drawing the path masks the
        // layer to the rounded rectangle.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPath = new Path();

        if (mForeground == null) {
            mForeground = ContextCompat.getDrawable(getContext(), R.drawable.rec_recommen_book_f);
        }

        paddingRect = new Rect();
        // Fills paddingRect with the drawable's padding, read once here.
        mForeground.getPadding(paddingRect);

        // Focusable and clickable so the D-pad can focus it, which shows the frame and starts the
        // shimmer.
        setFocusable(true);
        setClickable(true);
    }


    @Override
    public void draw(Canvas canvas) {
        // The offscreen layer confines DST_IN to this view's own pixels, so what is already on the
        // canvas below is not erased.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        // 用圆角路径裁剪内容
        canvas.drawPath(mPath, mPaint);
        canvas.restoreToCount(count);

        // Drawn after the layer is restored, so the frame, which reaches past the view by its
        // padding, is not masked by the rounded path.
        if (hasFocus() || showFocusForced) {
            mForeground.draw(canvas);
        }

        // The helper is assigned only after init in the constructor, so draw and size calls check
        // it for null.
        if (shimmerViewHelper != null){
            shimmerViewHelper.onDraw(canvas);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        buildClipPath(w, h);
        // With 10 px padding on every side and a 200 x 100 view, the frame bounds become (-10,
        // -10, 210, 110).
        mForeground.setBounds(-paddingRect.left, -paddingRect.top, w + paddingRect.right, h + paddingRect.bottom);


        if (shimmerViewHelper != null){
            shimmerViewHelper.onSizeChanged();
        }
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        // Before the first layout the size is 0 x 0, giving an empty path; onSizeChanged rebuilds
        // it later.
        buildClipPath(getWidth(), getHeight());
        invalidate();
    }

    // 按当前圆角生成裁剪路径
    private void buildClipPath(int w, int h) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, w, h), mCornerRadius, mCornerRadius, Path.Direction.CW);
    }

    public void setResImage(@DrawableRes int res) {
        // Fresco resolves a res scheme URI to the drawable resource whose id is the path.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(res))
                .build();

        setImageURI(uri);
    }

     public void forceShowFocus(){
        showFocusForced = true;
        invalidate();
     }

     public void hideFocus(){
        showFocusForced = false;
        invalidate();
     }

    @Override
    public float getGradientX() {
        // The shimmer interface methods all delegate to the helper set up in the constructor.
        return shimmerViewHelper.getGradientX();
    }

    @Override
    public void setGradientX(float gradientX) {
        shimmerViewHelper.setGradientX(gradientX);
    }

    @Override
    public boolean isShimmering() {
        return shimmerViewHelper.isShimmering();
    }

    @Override
    public void setShimmering(boolean shimmering) {
        shimmerViewHelper.setShimmering(shimmering);
    }

    @Override
    public boolean isSetUp() {
        return shimmerViewHelper.isSetUp();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback) {
        shimmerViewHelper.setAnimationSetupCallback(callback);
    }

    @Override
    public int getPrimaryColor() {
        return shimmerViewHelper.getPrimaryColor();
    }

    @Override
    public void setPrimaryColor(int primaryColor) {
        shimmerViewHelper.setPrimaryColor(primaryColor);
    }

    @Override
    public int getReflectionColor() {
        return shimmerViewHelper.getReflectionColor();
    }

    @Override
    public void setReflectionColor(int reflectionColor) {
        shimmerViewHelper.setReflectionColor(reflectionColor);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Logger.i("onFocusChanged:" + focused);
        // Gaining focus starts a sweep and losing focus cancels it.
        if (focused){
            showShimmer();
        } else {
            hideShimmer();
        }
    }


    public void hideShimmer(){
        // Only a running sweep is cancelled; the finished or cancelled Shimmer object stays
        // referenced.
        if (mShimmer != null && mShimmer.isAnimating()){
            mShimmer.cancel();
        }
    }

    public void showShimmer(){
        // Any running sweep is cancelled first so two never overlap; each call makes a new Shimmer
        // that plays once for 1000 ms.
        hideShimmer();
        mShimmer = new Shimmer();
        mShimmer.setRepeatCount(0);
        mShimmer.setDuration(1000);
        mShimmer.start(this);
    }
}
