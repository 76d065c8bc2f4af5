/*
 * Runs the home screen of a picture-book app: up to eight recommended items, a header with the
 * user's avatar and VIP badge, and menu buttons that open list, shop or user screens. onCreate
 * fills the injected fields and then runs the setup steps in a fixed order. User and home-page
 * data arrive later through LiveData observers tied to this activity's lifecycle. Each navigation
 * path checks mUser first and falls back to the login fragment, and logs the action through
 * setBehaviorData. Two fragments, login and exit-recommend, stay hidden in one container and are
 * toggled with show/hide transactions, while a looping asset track plays in the background and
 * follows pause and resume.
 */
package tv.telvador.picturebook.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gcssloop.focusutils.FocusUtils;
import com.gcssloop.logger.Logger;
import com.gcssloop.mcplayer.McExoPlayer;
import com.gcssloop.mcplayer.port.IStateChangedListener;
import com.wbtech.ums.UmsAgent;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.di.qualifiers.AppVersion;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.fragment.ActivityCallback;
import tv.telvador.picturebook.fragment.ExitRecommendFragment;
import tv.telvador.picturebook.fragment.H5PageDialogFragment;
import tv.telvador.picturebook.fragment.LoginFragment;
import tv.telvador.picturebook.fragment.UpdateFragment;
import tv.telvador.picturebook.fragment.UpgradeFragment;
import tv.telvador.picturebook.playback.book.BookPlayActivity;
import tv.telvador.picturebook.playback.video.VideoPlayActivity;
import tv.telvador.picturebook.repository.ApiResRepo;
import tv.telvador.picturebook.repository.PictureBookRepo;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.resource.ActivityInfo;
import tv.telvador.picturebook.repository.api.resource.CommonResInfo;
import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;
import tv.telvador.picturebook.repository.cache.PictureBookCacheManager;
import tv.telvador.picturebook.repository.cache.UpgradeManager;
import tv.telvador.picturebook.repository.db.user.User;
import tv.telvador.picturebook.utils.DeviceUtils;
import tv.telvador.picturebook.utils.ValidatorUtils;
import tv.telvador.picturebook.widget.RecommendItem;

/**
 * Receives clicks on recommended items through RecommendItem.ClickCallback (onFocusClick) and
 * login requests from fragments through ActivityCallback (gotoLogin).
 */
public class BaseMainActivity extends AppCompatActivity
        implements RecommendItem.ClickCallback, ActivityCallback {
    /**
     * Request code passed to requestPermissions for the storage permission; results that come back
     * with this code belong to checkPermission.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    @Inject
    UserRepo mUserRepo;
    @Inject
    PictureBookRepo mBookRepository;
    @Inject
    ResAPI mResAPI;
    @Inject
    ApiResRepo mApiResRepo;
    @Inject
    UpgradeManager mUpgradeManager;
    /**
     * Installed version string; checkUpgrade compares it for plain string equality with the
     * server's version, so any difference, newer or older, counts as an update.
     */
    @Inject
    @AppVersion
    String versionCode;
    @Inject
    StatisticsAPI mStatisticsAPI;
    @Inject
    @DeviceId
    String mDeviceId;
    @Inject
    PictureBookCacheManager mBookCacheManager;

    /**
     * Eight slots in row-major order; initHomePage fills them by index, so the order of the
     * home-page list decides which slot each item lands in.
     */
    @BindViews({R.id.recommen_item_1_1, R.id.recommen_item_1_2, R.id.recommen_item_1_3,
            R.id.recommen_item_2_1, R.id.recommen_item_2_2, R.id.recommen_item_2_3,
            R.id.recommen_item_3_1, R.id.recommen_item_3_2})
    RecommendItem[] mRecommendItems;
    @BindView(R.id.main_btn_book)
    ImageView mPicture;

    @BindView(R.id.main_header_content)
    ImageView mUserHeader;
    @BindView(R.id.main_header_vip_state)
    View mVipTip;

    @BindView(R.id.main_header_login_tip)
    ImageView mLoginTip;

    private List<CommonResInfo> mCommonResInfos;

    /**
     * Null only until the user LiveData first delivers; after that it holds either the logged-in
     * user or the placeholder built by loginDefault, which isDefaultUser tells apart.
     */
    private User mUser;

    private FragmentManager mFragmentManager;
    /**
     * Both fragments are created once in initFragment and never removed; their visibility is
     * switched by showLoginFragment, showBackRecFragment and onBackPressed.
     */
    LoginFragment mLoginFragment;
    ExitRecommendFragment mRecommendDialogFragment;
    UpgradeFragment mUpgradeFragment;
    UpdateFragment mUpdateFragment;

    private McExoPlayer mPlayer;

    private FocusUtils mFocusManager;
    /**
     * Makes onResume move focus to the book button only on the first resume, so coming back from
     * another screen keeps whatever view had focus.
     */
    private Boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Injection must come before the init steps below, since each of them reads an injected
        // field; binding must likewise come before initHomePage and setUserInfo, which touch bound
        // views.
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        checkPermission();
        initUserInfo();
        initHomePage();
        checkUpgrade();
        initPlayer();
        initFragment();
        checkActivity();
        // Created last here but first used in onResume, which always follows onCreate, so it is
        // non-null there.
        mFocusManager = new FocusUtils(this, 1.1f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("onResume");
        // The focus helper is started on each resume and torn down on each pause, pairing with
        // onPause.
        mFocusManager.onCreate();
        UmsAgent.onResume(this);
        if (isFirst) {
            isFirst = false;
            mPicture.requestFocus();
        }

        // Resumes the background track only if onPause paused it; a player that is stopped or was
        // never started is left alone.
        if (mPlayer != null && mPlayer.isPaused()) mPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFocusManager.onDestroy();
        UmsAgent.onPause(this);
        if (mPlayer != null) mPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releasePlayer();
    }

    private void initUserInfo() {
        // An observer registered with this activity as owner gets updates only while the activity
        // is started, so setUserInfo never runs before onCreate finishes.
        mUserRepo.getUserLiveData().observe(this, this::setUserInfo);
    }

    private void initHomePage() {
        mApiResRepo.getHomePageRes().observe(this, commonResInfos -> {
            Logger.d("onChanged: " + commonResInfos);
            if (commonResInfos == null) return;
            mCommonResInfos = commonResInfos;
            // Caps at eight because only eight slots are bound; with ten items the last two are
            // dropped, and with five items slots 5 to 7 keep whatever they showed before.
            int num = commonResInfos.size() > 8 ? 8 : commonResInfos.size();
            for (int i = 0; i < num; i++) {
                mRecommendItems[i].setCallback(this);
                CommonResInfo commonResInfo = commonResInfos.get(i);
                mRecommendItems[i].setCommonResInfo(commonResInfo);
                boolean isVip = commonResInfo.getVipType() == CommonResInfo.VIP_TYPE_VIP;
                // A book without a cover is skipped entirely, while a song is shown even with a
                // null cover path; any non-book type takes the song path.
                if (commonResInfo.getOmType() == CommonResInfo.OM_TYPE_BOOK) {
                    if (commonResInfo.getCoverPath() != null) {
                        mRecommendItems[i].showBook(commonResInfo.getCoverPath(), isVip);
                    }
                } else {
                    mRecommendItems[i].showSong(commonResInfo.getCoverPath(),isVip);
                }
            }
        });
    }

    /**
     * The disposable returned by subscribe below is not kept, which is what the lint suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    private void checkUpgrade() {
        Logger.i("checkUpgrade");
        mUpgradeManager.getUpgradeInfo().observe(this, upgradeInfo -> {
            if (upgradeInfo != null) {
                Logger.i("upgradeInfo:" + upgradeInfo.toString());
                // Reusing one fragment and checking isAdded keeps repeated emissions from stacking
                // a second upgrade dialog.
                if (mUpgradeFragment == null) mUpgradeFragment = new UpgradeFragment();
                if (!mUpgradeFragment.isAdded()) {
                    mUpgradeFragment.show(getSupportFragmentManager(), "UpgradeFragment");
                }
            }
        });
        mResAPI.getUpdateInfo().subscribe(updateInfo -> {
            // Example: installed "12" and server "13" shows the update dialog; a null info or a
            // null version shows nothing.
            if (updateInfo != null && updateInfo.getVersion() != null &&
                    !versionCode.equals(updateInfo.getVersion())) {
                Logger.i("updateInfo:" + updateInfo.toString());
                if (mUpdateFragment == null) mUpdateFragment = new UpdateFragment();
                if (!mUpdateFragment.isAdded())
                    mUpdateFragment.show(getSupportFragmentManager(), "UpdateFragment");
            }
        });
    }

    private void initPlayer() {
        mPlayer = new McExoPlayer(this);
        // The track is restarted from onPlayerComplete, so it loops for as long as the player
        // exists.
        mPlayer.play("file:///android_asset/main_music.mp3");
        mPlayer.setStateChangedListener(mListener);
    }

    private void initFragment() {
        mFragmentManager = getSupportFragmentManager();
        mLoginFragment = new LoginFragment();
        mRecommendDialogFragment = ExitRecommendFragment.newInstance(0);
        mRecommendDialogFragment.setCallback(this);
        // Both fragments share one container and start hidden; later transactions only show or
        // hide them, so their state survives between openings.
        mFragmentManager.beginTransaction()
                .add(R.id.fl_fragment_container, mLoginFragment)
                .add(R.id.fl_fragment_container, mRecommendDialogFragment)
                .hide(mLoginFragment)
                .hide(mRecommendDialogFragment)
                .commit();
    }

    /**
     * Set as a field initializer, so it already exists when initPlayer runs from onCreate; only
     * the completion callback does any work.
     */
    IStateChangedListener mListener = new IStateChangedListener() {
        @Override
        public void onPlayerTimeLineChanged(long newTimeline) {
        }

        @Override
        public void onPlayerPrepared() {
        }

        @Override
        public void onPlayerPlaying() {
        }

        @Override
        public void onPlayerPaused() {
        }

        @Override
        public void onPlayerLoading() {
        }

        @Override
        public void onPlayerComplete() {
            Logger.e("onPlayerComplete");
            // Replaying the same asset on completion is what makes the background music loop.
            if (mPlayer != null) {
                mPlayer.play("file:///android_asset/main_music.mp3");
            }
        }

        @Override
        public void onPlayerError(Throwable error) {
        }

        @Override
        public void onPlayerStop() {
        }
    };
    private void checkActivity() {
        try {
            // Any exception while reading the cached activity info or showing the dialog is
            // printed and swallowed, so the home screen still opens.
            ActivityInfo activityInfo = mBookCacheManager.getActivityInfo();
            if (activityInfo == null ||
                    !ValidatorUtils.isValid(activityInfo.getActivityUrl())) return;
            // The dialog is shown once per onCreate, and only when the cached entry has a URL that
            // ValidatorUtils accepts.
            H5PageDialogFragment.newInstance(activityInfo.getActivityUrl(),
                    this).show(getSupportFragmentManager(), "activity");
        } catch (Exception e) { e.printStackTrace(); }
    }
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * Every statistics row from this screen uses the fixed event type "view" and page "BaseMain";
     * menu buttons pass an empty type and name, while recommended items pass the item's type and
     * name.
     */
    private void setBehaviorData(String omType, String name,
                                 String action, String targetPage) {
        StatisticsDataUtils.addActionData(mDeviceId, mUserRepo.getUserId(),
                omType, name, action, "view", "", "BaseMain",
                targetPage, 0L, 0, "", "");
    }

    @Override
    public void onBackPressed() {
        Logger.i("onBackPressed:" + mLoginFragment.isHidden());
        // Back never finishes the activity here: with login hidden it opens the exit-recommend
        // fragment, otherwise it only hides login.
        if (mLoginFragment.isHidden()) showBackRecFragment();
        else mFragmentManager.beginTransaction().hide(mLoginFragment).commit();
    }

    @OnClick(R.id.main_btn_order)
    void onShopClicked() {
        Logger.i("商店被点击");
        // The shop needs a real account, so the placeholder user from loginDefault is sent to
        // login, the same as a null user.
        if (mUser != null && !isDefaultUser()) {
            setBehaviorData("", "", "Shop", "H5Order");
            Intent intent = new Intent(this, H5MainActivity.class);
            intent.putExtra(H5MainActivity.KEY_PAGE_TYPE, H5MainActivity.PAGE_TYPE_ORDER);
            startActivity(intent);
        } else {
            setBehaviorData("", "", "Shop", "LoginFragment");
            showLoginFragment();
        }
    }

    @OnClick(R.id.main_btn_book)
    void onBookMenuClicked() {
        Logger.i("幼儿绘本被点击");
        // Unlike the shop, the menu buttons accept the placeholder user; only a null mUser, before
        // user data has arrived, leads to login.
        if (mUser == null) { setBehaviorData("", "", "Book", "LoginFragment");showLoginFragment(); }
        else {
            setBehaviorData("", "", "Book", "BookList");
            toListActivity(ListActivity.LIST_MODE_BOOK);
        }
    }

    @OnClick(R.id.main_btn_story)
    void onStoryMenuClicked() {
        Logger.i("启蒙故事被点击");
        if (mUser == null) { setBehaviorData("", "", "Story", "LoginFragment");showLoginFragment();}
        else {
            setBehaviorData("", "", "Story", "StoryList");
            toListActivity(ListActivity.LIST_MODE_STORY);
        }
    }

    @OnClick(R.id.main_btn_play)
    void onSongMenuClicked() {
        Logger.i("onSongMenuClicked");
        Logger.i("经典儿歌被点击");
        if (mUser == null) {setBehaviorData("", "", "Song", "LoginFragment");showLoginFragment();}
        else {
            setBehaviorData("", "", "Song", "SongList");
            toListActivity(ListActivity.LIST_MODE_SONG);
        }
    }

    @OnClick({R.id.main_header_login_tip, R.id.main_header_content})
    void onLoginClick() {
        // Same rule as the shop: only a user who is not the placeholder opens the user center.
        if (mUser != null && !isDefaultUser()) {
            setBehaviorData("", "", "UserCenter", "UserCenter");
            startActivity(new Intent(this, UserActivity.class));
        } else {
            setBehaviorData("", "", "UserCenter", "LoginFragment");
            showLoginFragment();
        }
    }

    private int getIndex(View view) {
        for (int i = 0; i < mRecommendItems.length; i++) {
            if (view.equals(mRecommendItems[i])) return i;
        }
        return -1;
    }

    private void toListActivity(int mode) {
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra(ListActivity.KEY_LIST_MODE, mode);
        startActivity(intent);
    }

    public void setUserInfo(User user) {
        // A null user means nobody is logged in: the placeholder user is installed and the header
        // switches to the default avatar and the login tip, with no VIP badge.
        if (user == null) {
            loginDefault();
            mUserHeader.setImageResource(R.drawable.ic_main_user_default);
            mLoginTip.setImageResource(R.drawable.ic_main_header_login_tip);
            mLoginTip.setVisibility(View.VISIBLE);
            mVipTip.setVisibility(View.GONE);
        } else { // 登录
            mUser = user;
            // Pushes the logged-in user to the statistics API each time the LiveData delivers a
            // non-null user.
            mStatisticsAPI.updateUserInfo(user);
            Glide.with(this).load(user.getHeadPath()).into(mUserHeader);
            mLoginTip.setImageResource(R.drawable.ic_main_header_center_tip);
            // Only vipLevel 1 shows the badge; any other level hides it.
            if (user.getVipLevel() == 1) {
                mVipTip.setVisibility(View.VISIBLE);
            } else mVipTip.setVisibility(View.GONE);
        }
    }

    private void checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; the request is sent whether or not the rationale
        // toast is shown, and the result comes back asynchronously with REQUEST_EXTERNAL_STORAGE.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(this, "授权成功！", Toast.LENGTH_SHORT).show();
            Logger.e("checkPermission: 已经授权！");
        }
    }

    private void loginDefault() {
        // The MAC address goes in as the first argument, which isDefaultUser later compares with
        // getId to recognise this placeholder.
        mUser = new User(DeviceUtils.getMACAddress(), DeviceUtils.getDeviceId(this),
                "未登录", "null", 0);
        Logger.d("loginDefault: " + mUser.toString());
    }

    /**
     * Precondition: mUser must be non-null; each caller checks it first.
     */
    private boolean isDefaultUser() { return DeviceUtils.getMACAddress().equals(mUser.getId()); }

    private void showLoginFragment() {
        Logger.i("showLoginFragment:" + mLoginFragment);
        // Hides the exit fragment in the same transaction, so only one of the two overlays is
        // visible at a time.
        mFragmentManager.beginTransaction().hide(mRecommendDialogFragment)
                .show(mLoginFragment).commit();
    }

    private void showBackRecFragment() {
        Logger.i("showBackRecFragment:" + mRecommendDialogFragment);
        setBehaviorData("", "", "Back", "ExitFragment");
        mFragmentManager.beginTransaction().hide(mLoginFragment)
                .show(mRecommendDialogFragment).commit();
    }

    @Override
    public void onFocusClick(CommonResInfo commonResInfo) {
        Logger.e("onFocusClick:" + commonResInfo);
        if (mUser == null) {
            setBehaviorData(commonResInfo.getOmType() + "", commonResInfo.getName(),
                    "MainRecommend", "LoginFragment");
            showLoginFragment();
            return;
        }
        Logger.e("info = " + commonResInfo);
        if (commonResInfo == null) return;
        if (commonResInfo.getVipType() == 2) {
            if (isDefaultUser()) {
                setBehaviorData(commonResInfo.getOmType() + "", commonResInfo.getName(),
                        "MainRecommend", "LoginFragment");
                showLoginFragment();
                return;
            }

            if (mUser.getVipLevel() != 1) {
                setBehaviorData(commonResInfo.getOmType() + "", commonResInfo.getName(),
                        "MainRecommend", "H5Order");
                Intent intent = new Intent(this, H5MainActivity.class);
                intent.putExtra(H5MainActivity.KEY_PAGE_TYPE, H5MainActivity.PAGE_TYPE_ORDER);
                startActivity(intent);
                return;
            }
        }
        Intent intent;
        // Book items go to the book player with the zip resource URL and medal id; any other type
        // goes to the video player, which also receives the om type.
        if (commonResInfo.getOmType() == CommonResInfo.OM_TYPE_BOOK) {
            setBehaviorData(commonResInfo.getOmType() + "", commonResInfo.getName(),
                    "MainRecommend", "BookPlay");
            intent = new Intent(this, BookPlayActivity.class);
            intent.putExtra(BookPlayActivity.KEY_BOOK_ID, commonResInfo.getOmId());
            intent.putExtra(BookPlayActivity.KEY_BOOK_NAME, commonResInfo.getName());
            intent.putExtra(BookPlayActivity.KEY_BOOK_COVER, commonResInfo.getCoverPath());
            intent.putExtra(BookPlayActivity.KEY_BOOK_ZIP, commonResInfo.getResourceUrl());
            intent.putExtra(BookPlayActivity.KEY_MEDAL_ID, commonResInfo.getMedalId());
        } else {
            setBehaviorData(commonResInfo.getOmType() + "", commonResInfo.getName(),
                    "MainRecommend", "VideoPlay");
            intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra(VideoPlayActivity.VIDEO_NAME, commonResInfo.getName());
            intent.putExtra(VideoPlayActivity.VIDEO_COVER, commonResInfo.getCoverPath());
            intent.putExtra(VideoPlayActivity.VIDEO_PATH, commonResInfo.getResourceUrl());
            intent.putExtra(VideoPlayActivity.VIDEO_TYPE, commonResInfo.getOmType());
        }
        startActivity(intent);
    }

    @Override
    public void gotoLogin() {
        showLoginFragment();
    }
}
