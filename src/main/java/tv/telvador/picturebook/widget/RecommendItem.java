/*
 * Fixed-size tile for one recommended resource. It inflates a layout holding a book image, a song
 * image and a state badge. showBook and showSong load a URL through Glide into one image, hide the
 * other and set the badge to VIP or free. A click on the inflated content passes the CommonResInfo
 * set at that moment to the registered callback.
 */
package tv.telvador.picturebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.gcssloop.logger.Logger;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.repository.api.resource.CommonResInfo;

public class RecommendItem extends RelativeLayout {

    private ImageView mBook;
    private ImageView mSong;
    private ImageView mState;

    private ClickCallback mCallback;
    private CommonResInfo mCommonResInfo;

    public RecommendItem(Context context) {
        this(context, null);
    }

    public RecommendItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets children draw outside this layout's bounds.
        this.setClipChildren(false);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with no parent, so the layout_* attributes on the layout's root are ignored and
        // addView gives it default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.view_main_recommen, null);
        // The listener sits on the inflated content, not on this view. mCommonResInfo is read at
        // click time, so setCommonResInfo may be called after setup, and clicks with no callback
        // are ignored.
        view.setOnClickListener(v -> {
            Logger.e("onClick");
            if(mCallback != null) {
                mCallback.onFocusClick(mCommonResInfo);
            }
        });
        addView(view);
        mBook = view.findViewById(R.id.recommen_book);
        mSong = view.findViewById(R.id.recommen_song);
        mState = view.findViewById(R.id.recommen_state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the incoming specs first, then this view's own size is forced
        // to 190 by 190 pixels whatever the parent asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(190,190);
    }

    public void setCommonResInfo(CommonResInfo commonResInfo) {
        this.mCommonResInfo = commonResInfo;
    }

    public interface ClickCallback {
        void onFocusClick(CommonResInfo  commonResInfo);
    }

    public void setCallback(ClickCallback callback) {
        this.mCallback = callback;
    }

    /**
     * The badge depends only on isVIP, and the song image is hidden rather than cleared.
     */
    public void showBook(String url, boolean isVIP) {
        Glide.with(this).load(url).into(mBook);
        mBook.setVisibility(VISIBLE);
        mSong.setVisibility(GONE);
        if(isVIP) {
            mState.setImageResource(R.drawable.ic_common_state_vip);
        } else {
            mState.setImageResource(R.drawable.ic_common_state_free);
        }
    }

    /**
     * Mirror of showBook with the two images swapped; the badge logic is the same.
     */
    public void showSong(String url, boolean isVIP) {
        Glide.with(this).load(url).into(mSong);
        mBook.setVisibility(GONE);
        mSong.setVisibility(VISIBLE);
        if(isVIP) {
            mState.setImageResource(R.drawable.ic_common_state_vip);
        } else {
            mState.setImageResource(R.drawable.ic_common_state_free);
        }
    }
}
