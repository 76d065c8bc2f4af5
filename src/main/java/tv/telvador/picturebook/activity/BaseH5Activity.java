/*
 * Base screen that shows an H5 page in a WebView wrapped by a MultipleStatusView. onCreate injects
 * the fields, installs the wrapped layout, reads the page type from the launching Intent,
 * configures the WebView and then loads the URL for that type. The order matters because buildUrl
 * reads the injected channelId and loadWebView needs the mWebView found in initWebView. Subclasses
 * add their own WebView setup through webViewSetting and can use showToast and setBehaviorData. A
 * back press steps back through the WebView history before leaving the screen.
 */
package tv.telvador.picturebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.gcssloop.logger.Logger;
import com.gcssloop.statusview.MultipleStatusView;
import com.wbtech.ums.UmsAgent;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;

public abstract class BaseH5Activity extends FragmentActivity {
    /**
     * Intent extra key that initPageType reads to choose the page.
     */
    public static String KEY_PAGE_TYPE="PAGE_TYPE";
    /**
     * The only page type that buildUrl maps to a URL.
     */
    public static final String PAGE_TYPE_ORDER="page_order";

    static final String h5BaseUrl= "https://i.ott.example/h5/";

    @DeviceId
    @Inject String mDeviceId;
    @Inject UserRepo mUserRepo;
    @ChannelId
    @Inject String channelId;

    WebView mWebView;
    MultipleStatusView mStatusView;

    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        // The status view wraps the layout and then becomes the activity content, so initWebView
        // finds R.id.webview inside it.
        mStatusView=new MultipleStatusView(this).setContentView(R.layout.activity_h5_main);
        mStatusView.showContent();
        setContentView(mStatusView);
        mStatusView.showLoading();
        initPageType();
        initWebView();
        loadWebView(pageType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume: ");
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause: ");
        UmsAgent.onPause(this);
    }

    private void initPageType(){
        Intent intent=getIntent();
        pageType=intent.getStringExtra(KEY_PAGE_TYPE);
    }

    private void initWebView() {
        mWebView=findViewById(R.id.webview);

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollContainer(false);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // scale the page relative to a 720px-high design
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // Example: a 1080-pixel-high screen gives 1080*100/720 = 150 and 720 gives 100; integer
        // division drops fractions, so 1000 gives 138.
        int scale = screenHeight * 100 / 720;
        mWebView.setInitialScale(scale);
        webViewSetting();

    }

    /**
     * Called at the end of initWebView, after the base settings and scale are applied, so
     * subclasses can override them.
     */
    abstract void webViewSetting();

    private void loadWebView(String pageType){
        Logger.d("loadWebView: "+pageType);
        mStatusView.showLoading();
        String url=buildUrl(pageType);
        // A missing or unknown page type gives a null URL, so nothing is loaded and the loading
        // view stays up.
        if (url!=null&&!url.isEmpty()){
            mWebView.loadUrl(url);
        }
    }

    String buildUrl(String pageType){
        String url=null;
        // page_order resolves to a page under h5BaseUrl, with channelId appended as an encoded
        // query parameter.
        if (PAGE_TYPE_ORDER.equals(pageType)){
            url = Uri.parse(h5BaseUrl+"mca-buy-blhb-20200515.html").buildUpon()
                    .appendQueryParameter("channelId",channelId)
                    .build().toString();
        }
        return url;
    }

    void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the injected device id, the current user id from mUserRepo, the package id and the
     * set id to StatisticsDataUtils.addActionData, together with fixed Consume, view and
     * H5OrderPage labels.
     */
    void setBehaviorData(long setId, String tariffPackagesId){
        StatisticsDataUtils.addActionData(mDeviceId, mUserRepo.getUserId(),"",tariffPackagesId,"Consume","view","","H5OrderPage","",setId,
                1,"","");
    }

    @Override
    public void onBackPressed() {
        // mWebView is null until initWebView has run, hence the null check.
        if(mWebView!=null&&mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }

    }
}
