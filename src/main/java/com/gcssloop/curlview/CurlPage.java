package com.gcssloop.curlview;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The content of one page, front and back: a texture, and a colour. Without a texture a side is
 * shown in its colour (white by default). The page only holds the bitmaps and never recycles them.
 */
public class CurlPage {
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;
    /**
     * Both bits set, so a setter given it changes both sides.
     */
    public static final int SIDE_BOTH = SIDE_FRONT | SIDE_BACK;

    private Bitmap mTextureFront;
    private Bitmap mTextureBack;
    private int mColorFront = Color.WHITE;
    private int mColorBack = Color.WHITE;

    public void setTexture(Bitmap texture, int side) {
        if ((side & SIDE_FRONT) != 0) mTextureFront = texture;
        if ((side & SIDE_BACK) != 0) mTextureBack = texture;
    }

    public void setColor(int color, int side) {
        if ((side & SIDE_FRONT) != 0) mColorFront = color;
        if ((side & SIDE_BACK) != 0) mColorBack = color;
    }

    /**
     * side is SIDE_FRONT or SIDE_BACK.
     */
    public Bitmap getTexture(int side) {
        return side == SIDE_BACK ? mTextureBack : mTextureFront;
    }

    /**
     * side is SIDE_FRONT or SIDE_BACK.
     */
    public int getColor(int side) {
        return side == SIDE_BACK ? mColorBack : mColorFront;
    }
}
