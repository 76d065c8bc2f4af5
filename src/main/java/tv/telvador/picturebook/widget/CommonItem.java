/*
 * Shows a card holding either a book image or a song image, each loaded by Glide from a URL, plus
 * a badge marking vip or free. All constructors chain to the three-argument one, which inflates
 * the layout and caches the three image views; showBook or showSong then picks which image is
 * visible.
 */
package tv.telvador.picturebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import tv.telvador.picturebook.R;

public class CommonItem extends RelativeLayout {

    private ImageView mBook;
    private ImageView mSong;
    private ImageView mState;

    public CommonItem(Context context) {
        this(context, null);
    }

    public CommonItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /*允许View出去父布局的部分正常显示*/
        setClipChildren(false);
        initViews(context);
    }

    private void initViews(Context context) {
        // With this as root, the layout is attached to this item and the returned view is this
        // item itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_list_common, this);
        mBook = inflate.findViewById(R.id.common_book);
        mSong = inflate.findViewById(R.id.common_song);
        mState = inflate.findViewById(R.id.common_state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size that super measured with a fixed 240 by 200 pixels, whatever the
        // parent's specs.
        setMeasuredDimension(240, 200);
    }

    public void showBook(String url, boolean isVip) {
        Glide.with(this).load(url).into(mBook);
        mBook.setVisibility(VISIBLE);
        // Hiding the song image leaves only the book visible if showSong filled this view earlier.
        mSong.setVisibility(GONE);
        mState.setVisibility(VISIBLE);
        if (isVip) {
            mState.setImageResource(R.drawable.ic_common_state_vip);
        } else {
            mState.setImageResource(R.drawable.ic_common_state_free);
        }
    }

    public void showSong(String url, boolean isVip) {
        Glide.with(this).load(url).into(mSong);
        mBook.setVisibility(GONE);
        mSong.setVisibility(VISIBLE);
        mState.setVisibility(VISIBLE);
        if (isVip) {
            mState.setImageResource(R.drawable.ic_common_state_vip);
        } else {
            mState.setImageResource(R.drawable.ic_common_state_free);
        }
    }
}
