/*
 * Hosts an HTML5 page in a full-screen WebView inside a FrameLayout and lets that page drive a
 * native MediaPlayer drawn on a SurfaceView placed beneath it. The page calls methods on the
 * bridge object registered as "Android". Each bridge call that touches views, the player or the
 * host callback is posted to the container's UI thread and then reaches the private player
 * helpers. Results go back to the page by loading "javascript:" URLs: key presses through
 * dispatchEvent, player state through playStateChanged, and duration or position through a
 * callback the page names. The owning Activity forwards onResume, onPause and onDestroy, and
 * receives navigation requests through H5AndroidCallback.
 */
package tv.telvador.picturebook.fragment.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.gcssloop.logger.Logger;

import java.io.IOException;

import tv.telvador.picturebook.utils.DeviceUtils;
import tv.telvador.picturebook.utils.KeyDownEvent;
import tv.telvador.picturebook.utils.KeyMapping;

/**
 * One instance is registered as the MediaPlayer's prepared, error and completion listener, as the
 * SurfaceHolder callback, and as the WebView's key listener.
 */
public class H5AndroidManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        SurfaceHolder.Callback, View.OnKeyListener  {

    private FrameLayout mContainer;
    private WebView mWebView;
    private SurfaceView mSurfaceView;
    private MediaPlayer mPlayer;
    private Activity mActivity;
    private H5AndroidCallback mCallback;
    /**
     * Set by the page's interceptBack call. The next back press is then handed once to the page's
     * back() function, and the flag is cleared.
     */
    private boolean jsIntercept = false;
    /**
     * Screen size in pixels, filled once in the constructor. The page lays things out on a
     * 1920x1080 grid, and these values scale that grid to the real screen.
     */
    private DisplayMetrics displayMetrics;

    public static String buildUrlWithUserId(String url, String deviceId, String channelId) {
        return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("deviceId", deviceId)
                .appendQueryParameter("channelId", channelId)
                .build()
                .toString();
    }

    public H5AndroidManager(Activity activity, FrameLayout container, String html5Url, H5AndroidCallback callback) {
        mContainer = container;
        mCallback = callback;
        mActivity = activity;
        displayMetrics = new DisplayMetrics();
        // The metrics must be read before initWebView, which uses them for the initial scale and
        // the WebView's size.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        initWebView(html5Url);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        mWebView = new WebView(mActivity);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollContainer(false);
        // Scales the page against a design 1080 pixels high. On a 720-pixel-high screen,
        // 100*720/1080 gives 66 percent after integer division.
        mWebView.setInitialScale(100 * displayMetrics.heightPixels / 1080);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated URL is loaded inside this same WebView and is not passed to
                // another app.
                mWebView.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings ws = mWebView.getSettings();
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setBuiltInZoomControls(false);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowUniversalAccessFromFileURLs(true);
        // The WebView covers the whole screen. The video SurfaceView is later inserted at index 0,
        // underneath it, and shows through the transparent background set above.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
        mContainer.addView(mWebView, lp);
        //Request focus webView
        mWebView.setFocusable(true);
        mWebView.requestFocus();
        // Focus keeps key presses on the WebView, so they reach onKey.
        mWebView.setOnKeyListener(this);

        // Registered before loadUrl so that the first loaded page can already reach
        // window.Android.
        mWebView.addJavascriptInterface(new H5AndroidBridge(), "Android");
        mWebView.loadUrl(url);
    }


    public void onResume() {
        resumePlay();
    }


    public void onPause() {
        pausePlay();
    }


    /**
     * Returns true when the back press was consumed. The page consumes it first if it asked for
     * interception; otherwise WebView history does. A false result leaves the press to the caller.
     */
    private boolean handleBackKey() {
        boolean ret = false;
        if(jsIntercept) {
            mWebView.loadUrl("javascript:back()");
            jsIntercept = false;
            ret = true;
        } else if(mWebView.canGoBack()) {
            mWebView.goBack();
            ret = true;
        }
        return ret;
    }

    private void fireWebEvent(KeyDownEvent event) {
        Logger.v("fire Event to Web Page");
        // Produces a call such as dispatchEvent("type",code,"value","message"). The type, value
        // and message are wrapped in double quotes, and the code is inserted as a bare number.
        mWebView.loadUrl("javascript:dispatchEvent(\"" + event.getEventType() + "\"," + event.getEventCode() + ",\"" + event.getEventValue() + "\",\""+event.getEventMessage()+"\")");
    }


    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        Logger.d("onKey: "+keyCode);
        boolean ret = false;
        // Only the first ACTION_DOWN of a press is handled. Held-key repeats and key-ups are
        // neither forwarded nor consumed.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Home is never consumed, so it passes through to the system.
            if(KeyEvent.KEYCODE_HOME == keyCode) {
                return ret;
            }
            Logger.i("event.getAction():"+event.getAction()+" :"+event.getRepeatCount());
            KeyMapping keyMapping = new KeyMapping();
            int eventCode = keyMapping.mapKeyCode(keyCode);
            // Keys that KeyMapping maps to KEYCODE_UNKNOWN return false, so the WebView's own key
            // handling still runs for them.
            if(eventCode != KeyEvent.KEYCODE_UNKNOWN) {
                fireWebEvent(new KeyDownEvent(this, eventCode));
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Releases the player before destroying the WebView. removeAllViews also takes out the
     * SurfaceView, if there is one.
     */
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        mWebView.destroy();
        mContainer.removeAllViews();
    }


    /**
     * The SurfaceView is removed only while a player exists. With no player, the view stays in the
     * container.
     */
    private void removePlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mContainer.removeView(mSurfaceView);
            mSurfaceView = null;

        }
    }


    /**
     * Reuses an existing player after reset(), which returns it to the idle state that
     * setDataSource needs; a new player gets this instance as its listeners. Position and size
     * arrive in 1920x1080 page units. On a 1280x720 screen, left 960 becomes 640 pixels and width
     * 640 becomes 426 pixels.
     */
    private void preparePlayer(String url, int left, int top, int width, int height, boolean loop) {
        Logger.d("preparePlayer: ");
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnCompletionListener(this);
        } else {
            mPlayer.reset();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width * displayMetrics.widthPixels / 1920,height * displayMetrics.heightPixels / 1080);
        lp.leftMargin = left * displayMetrics.widthPixels / 1920;
        lp.topMargin = top * displayMetrics.heightPixels / 1080;
        if(mSurfaceView == null) {
            mSurfaceView = new SurfaceView(mActivity);
            mSurfaceView.setKeepScreenOn(true);
            // Index 0 places the video behind the WebView.
            mContainer.addView(mSurfaceView, 0, lp);
            mSurfaceView.getHolder().addCallback(this);
        } else {
            mSurfaceView.setLayoutParams(lp);
        }
        try {
            mPlayer.setDataSource(url);
            // prepareAsync returns at once; onPrepared later starts playback and reports state 1.
            // If setDataSource throws an IOException, it is only printed, and prepareAsync and
            // setLooping are skipped.
            mPlayer.prepareAsync();
            mPlayer.setLooping(loop);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void resumePlay() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }


    private void pausePlay() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }


    private void seekPlayerTo(int ms) {
        if (mPlayer != null) {
            mPlayer.seekTo(ms);
        }
    }

    /**
     * Skips ahead only when the target lies before the end. For example, at 50000 ms of a 60000 ms
     * clip, adding 15000 would reach 65000, so the call does nothing. A negative ms moves
     * backwards.
     */
    private void fastforwardPlayer(int ms) {
        if (mPlayer != null) {
            int pos = mPlayer.getCurrentPosition() + ms;
            if(pos < mPlayer.getDuration()) {
                mPlayer.seekTo(pos);
            }
        }
    }

    /**
     * Returns 0 when there is no player, so the page always receives a number.
     */
    private int getPlayerDuration() {
        int ret = 0;
        if(mPlayer != null) {
            ret = mPlayer.getDuration();
        }
        return ret;
    }

    private int getPlayerPosition() {
        int ret = 0;
        if(mPlayer != null) {
            ret = mPlayer.getCurrentPosition();
        }
        return ret;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface is attached here, after the SurfaceView has been added and laid out, and not
        // in preparePlayer.
        if(mPlayer != null) {
            mPlayer.setSurface(holder.getSurface());
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface when it is torn down, so the player holds no reference to it.
        if(mPlayer != null) {
            mPlayer.setSurface(null);
        }
    }


    /**
     * State codes sent to the page are 1 for prepared and playing, 2 for playback finished, and -1
     * for an error.
     */
    private void notifyWebPlayState(int state) {
        mWebView.loadUrl("javascript:playStateChanged(" + state + ")");
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        notifyWebPlayState(2);
    }


    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        notifyWebPlayState(-1);
        // Returning true marks the error as handled, so the player does not also call
        // onCompletion.
        return true;
    }


    @Override
    public void onPrepared(MediaPlayer player) {
        mPlayer.start();
        notifyWebPlayState(1);
    }

    /**
     * These methods run on a WebView background thread, not the UI thread. Each one that touches
     * views, the player or the callback therefore posts a Runnable to the container.
     */
    public class H5AndroidBridge {
        @JavascriptInterface
        public void finish() {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.finishPage();
                }
            });
        }

        @JavascriptInterface
        public void dismiss() {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.finishPage();
                }
            });
        }


        @JavascriptInterface
        public void destroyPlayer() {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    removePlayer();
                }
            });
        }


        @JavascriptInterface
        public void initPlayer(final String url, final int left, final int top, final int width, final int height, final boolean loop) {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    preparePlayer(url, left, top, width, height, loop);
                }
            });
        }


        @JavascriptInterface
        public void resumePlayback() {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    resumePlay();
                }
            });
        }


        @JavascriptInterface
        public void pausePlayback() {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    pausePlay();
                }
            });
        }


        @JavascriptInterface
        public void seekTo(final int ms) {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    seekPlayerTo(ms);
                }
            });
        }

        @JavascriptInterface
        public void fastforward(final int ms) {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    fastforwardPlayer(ms);
                }
            });
        }

        @JavascriptInterface
        public void getDuration(final String cbName) {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    int duration = getPlayerDuration();
                    mWebView.loadUrl("javascript:"+cbName+"("+duration+")");
                }
            });
        }

        @JavascriptInterface
        public void getCurrentPosition(final String cbName) {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    int position = getPlayerPosition();
                    mWebView.loadUrl("javascript:"+cbName+"("+position+")");
                }
            });
        }


        @JavascriptInterface
        public void interceptBack() {
            // Set directly on the bridge thread without posting; handleBackKey reads and clears
            // it.
            jsIntercept = true;
        }


        @JavascriptInterface
        public void gotoPage(final String pageName, final boolean ret) {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.gotoPage(pageName);
                    if(!ret) mCallback.finishPage();
                }
            });

        }


        @JavascriptInterface
        public void gotoOrder(final boolean ret) {
            mContainer.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.gotoOrder();
                    if(!ret) mCallback.finishPage();
                }
            });
        }
        
        
        @JavascriptInterface
        public String getDeviceId() {
            // Returned synchronously, so the page receives the string as the result of the call.
            return DeviceUtils.getDeviceId(mActivity);
        }
    }

    /**
     * Implemented by the host to close the page or navigate elsewhere. The bridge calls it only
     * from Runnables posted to the UI thread.
     */
    public interface H5AndroidCallback {
        void finishPage();
        void gotoOrder();
        void gotoPage(String pageName);
    }
}
