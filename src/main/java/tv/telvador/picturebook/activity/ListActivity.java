/*
 * Shows a paged grid of resources for one category: book, story or song, chosen by an Intent
 * extra. Items load in batches from ApiResRepo, and a click opens a book or video player. onCreate
 * injects dependencies, binds views, reads the mode, builds the adapter and starts the first load.
 * Later loads start from the recycler's page-scroll callback once the last item is visible. The
 * current user comes from UserRepo's LiveData, with a local placeholder used when it emits null.
 * Locked items send the placeholder user to a login dialog and other non-level-1 users to the
 * order page. Navigation is recorded through setBehaviorData.
 */
package tv.telvador.picturebook.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gcssloop.logger.Logger;
import com.gcssloop.recyclerview.adapter.base.RecyclerViewHolder;
import com.gcssloop.recyclerview.adapter.singletype.SingleTypeAdapter;
import com.wbtech.ums.UmsAgent;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.fragment.LoginFragment;
import tv.telvador.picturebook.playback.book.BookPlayActivity;
import tv.telvador.picturebook.playback.video.VideoPlayActivity;
import tv.telvador.picturebook.repository.ApiResRepo;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.resource.CommonResInfo;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;
import tv.telvador.picturebook.repository.db.user.User;
import tv.telvador.picturebook.utils.DeviceUtils;
import tv.telvador.picturebook.widget.CommonItem;
import tv.telvador.picturebook.widget.ListGiftLayoutManager;
import tv.telvador.picturebook.widget.ListRecyclerView;

public class ListActivity extends AppCompatActivity {

    @Inject
    UserRepo mUserRepo;
    @Inject
    ApiResRepo mApiResRepo;
    @Inject
    @DeviceId
    String mDeviceId;

    @BindView(R.id.list_root)
    View mRoot;
    @BindView(R.id.list_recyclerview)
    ListRecyclerView mRecyclerView;
    @BindView(R.id.list_pre_page)
    ImageView mPrePage;
    @BindView(R.id.list_next_page)
    ImageView mNextPage;

    private User mUser;
    private ListGiftLayoutManager mLayoutManager;
    private CommonResInfoAdapter mAdapter;

    public static final int LIST_MODE_BOOK = 1;
    public static final int LIST_MODE_STORY = 2;
    public static final int LIST_MODE_SONG = 3;
    /**
     * Intent extra read by initListMode. When it is absent, the screen falls back to book mode.
     */
    public static String KEY_LIST_MODE = "LIST_MODE";
    private int mListMode = LIST_MODE_BOOK;
    /**
     * Any batch shorter than this marks the end of the list. For example, a batch of 8 items sets
     * canLoadMore to false.
     */
    private int mPageCount = 12;
    /**
     * Counts non-empty batches received and gives the next request offset. For example, at
     * pageIndex 2 the request asks for offset 100.
     */
    private int pageIndex = 0;
    /**
     * Set while a request is in flight, so page-scroll triggers that arrive meanwhile are ignored.
     */
    private boolean isLoading = false;
    /**
     * Nothing in this class sets this back to true once it turns false, so paging stops for the
     * activity's lifetime.
     */
    private boolean canLoadMore = true;
    /**
     * Filled in by initBackground and reported as the source page of every statistics event.
     */
    private String pageName;

    /**
     * Created once and reused by forceLogin, so its isAdded state can block a second show.
     */
    LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        AndroidInjection.inject(this);
        // Must run before initViews, which uses mRoot and mRecyclerView.
        ButterKnife.bind(this);

        loginFragment = new LoginFragment(1);

        // mUser stays null until this observer first fires. A null user is replaced by the
        // placeholder from loginDefault, which isDefaultUser later recognises.
        mUserRepo.getUserLiveData().observe(this, user -> {
            if (user != null) {
                mUser = user;
            } else {
                loginDefault();
            }
        });

        // initListMode must come first because initBackground reads mListMode. initViews must come
        // before loadMore because the load's success callback adds into mAdapter.
        initListMode();
        initViews();
        loadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records a "Stop" event under the current pageName each time the activity stops.
        setBehaviorData("", "", "Stop", "BaseMain");
    }

    private void initListMode() {
        mListMode = getIntent().getIntExtra(KEY_LIST_MODE, LIST_MODE_BOOK);
    }

    private void initViews() {
        initBackground();
        mAdapter = new CommonResInfoAdapter(this);
        mLayoutManager = new ListGiftLayoutManager(this, 2);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOnBackListener(mOnBackListener);
    }

    /**
     * Picks the background and pageName from mListMode. Any value other than story or song,
     * including an unknown one, gets the book background and "BookList".
     */
    private void initBackground() {
        int resId;
        pageName = "BookList";
        if (mListMode == LIST_MODE_STORY) {
            resId = R.drawable.bg_list_story;
            pageName = "StoryList";
        } else if (mListMode == LIST_MODE_SONG) {
            resId = R.drawable.bg_list_song;
            pageName = "SongList";
        } else {
            resId = R.drawable.bg_list_book;
        }
        mRoot.setBackgroundResource(resId);
    }

    /**
     * onBack returns true when it handles the key: if the first visible position is not 0, it
     * scrolls to the start and resets both arrows. At position 0 it returns false and leaves the
     * event unhandled.
     */
    ListRecyclerView.OnBackListener mOnBackListener = new ListRecyclerView.OnBackListener() {
        @Override
        public boolean onBack() {
            int pos = mLayoutManager.findFirstVisibleItemPosition();
            if (pos != 0) {
                scrollToPosition(0);
                mPrePage.setVisibility(View.INVISIBLE);
                mNextPage.setVisibility(View.VISIBLE);
            } else {
                return false;
            }
            return true;
        }

        // Moving right shows the previous arrow, and moving left shows the next arrow. Each arrow
        // is hidden again at its own end of the list. This method always returns false.
        @Override
        public boolean onPageScroll(int direction) {
            if (direction == View.FOCUS_RIGHT) {
                mPrePage.setVisibility(View.VISIBLE);
                int pos = mLayoutManager.findLastVisibleItemPosition();
                // With 12 items loaded, a last visible position of 11 equals 12 - 1 and triggers
                // loadMore. The next arrow stays hidden until a left scroll shows it again.
                if (pos == mLayoutManager.getItemCount() - 1) {
                    mNextPage.setVisibility(View.INVISIBLE);
                    loadMore();
                }
            }
            if (direction == View.FOCUS_LEFT) {
                mNextPage.setVisibility(View.VISIBLE);
                int pos = mLayoutManager.findFirstVisibleItemPosition();
                if (pos == 0) {
                    mPrePage.setVisibility(View.INVISIBLE);
                }
            }
            return false;
        }
    };

    @SuppressLint("CheckResult")
    private void loadMore() {
        // Both guards make extra calls no-ops, both while a request is running and after the end
        // has been reached.
        if (isLoading) {
            return;
        }
        if (!canLoadMore) {
            return;
        }
        isLoading = true;
        // Asks for 50 items of the current category starting at pageIndex * 50. Results are
        // delivered on the main thread because the callback changes the adapter.
        mApiResRepo.getCategoryRes(mListMode, pageIndex * 50, 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resInfos -> {
                            isLoading = false;
                            // pageIndex advances only on a non-empty batch. After an error,
                            // isLoading clears and canLoadMore is unchanged, so the next trigger
                            // retries the same offset.
                            if (resInfos != null && resInfos.size() > 0) {
                                pageIndex++;
                                if (resInfos.size() < mPageCount) {
                                    canLoadMore = false;
                                }
                                mAdapter.addDatas(resInfos);
                            } else {
                                canLoadMore = false;
                            }
                        },
                        e -> {
                            isLoading = false;
                            e.printStackTrace();
                        }
                );
    }

    private void loginDefault() {
        // Builds a placeholder user whose id is the MAC address, along with the device id and a
        // fixed display name.
        mUser = new User(DeviceUtils.getMACAddress(), DeviceUtils.getDeviceId(this), "未登录", "null", 0);
        Logger.d("loginDefault: " + mUser.toString());
    }

    /**
     * True only for the placeholder from loginDefault, whose id is the MAC address. It needs mUser
     * to be set.
     */
    private boolean isDefaultUser() {
        return DeviceUtils.getMACAddress().equals(mUser.getId());
    }

    private void forceLogin() {
        // Stops the same dialog fragment from being shown twice on repeated clicks.
        if (!loginFragment.isAdded()) {
            loginFragment.show(getSupportFragmentManager(), "loginFragment");
        }
    }

    @OnClick(R.id.common_back)
    void onBackClicked() {
        Logger.i("返回被点击");
        finish();
    }

    @OnClick(R.id.list_shop)
    void onShopClicked() {
        Logger.i("商店被点击");
        setBehaviorData("", "", "Shop", "H5Order");
        Intent intent = new Intent(this, H5MainActivity.class);
        intent.putExtra(H5MainActivity.KEY_PAGE_TYPE, H5MainActivity.PAGE_TYPE_ORDER);
        startActivity(intent);
    }

    /**
     * Scrolls first, then focuses 20 ms later, once the children exist. getChildAt takes an index
     * among attached child views, and if no view exists yet, focus is skipped.
     */
    private void scrollToPosition(int pos) {
        mRecyclerView.scrollToPosition(pos);
        mRecyclerView.postDelayed(() -> {
            View view = mRecyclerView.getChildAt(pos);
            if (view == null) return;
            view.requestFocus();
        }, 20);
    }

    /**
     * Binds each CommonResInfo to item_mc_works: its name, and a book-style or song-style cover
     * that shows a lock when the VIP type is VIP_TYPE_VIP.
     */
    class CommonResInfoAdapter extends SingleTypeAdapter<CommonResInfo> {

        private CommonResInfoAdapter(@NonNull Context context) {
            super(context, R.layout.item_mc_works);
        }

        @Override
        public void convert(int position, RecyclerViewHolder holder, CommonResInfo item) {
            View view = holder.getRootView();
            holder.setText(R.id.mc_works_name, item.getName());
            CommonItem commonItem = holder.get(R.id.mc_works_cover);
            boolean lock = item.getVipType() == CommonResInfo.VIP_TYPE_VIP;
            if (item.getOmType() == CommonResInfo.OM_TYPE_BOOK) {
                commonItem.showBook(item.getCoverPath(), lock);
            } else {
                commonItem.showSong(item.getCoverPath(), lock);
            }
            // Whenever the first item is bound it takes focus, which gives the D-pad a starting
            // point.
            if (position == 0) {
                view.requestFocus();
            }

            view.setOnClickListener(v -> {
                // Items with vipType 2 are gated. The placeholder user is sent to the login
                // dialog, and any other user whose vipLevel is not 1 is sent to the order page.
                // Every other case falls through to playback.
                if (item.getVipType() == 2) {
                    if (isDefaultUser()) {
                        setBehaviorData(item.getOmType() + "", item.getName(), "ListItem", "LoginFragment");
                        forceLogin();
                        return;
                    } else if (mUser.getVipLevel() != 1) {
                        setBehaviorData(item.getOmType() + "", item.getName(), "ListItem", "H5Order");
                        Intent intent = new Intent(getApplicationContext(), H5MainActivity.class);
                        intent.putExtra(H5MainActivity.KEY_PAGE_TYPE, H5MainActivity.PAGE_TYPE_ORDER);
                        startActivity(intent);
                        return;
                    }
                }
                Intent intent;
                // Book-type items open BookPlayActivity with id, name, cover, zip URL and medal
                // id. Every other omType opens VideoPlayActivity and passes omType as VIDEO_TYPE.
                if (item.getOmType() == CommonResInfo.OM_TYPE_BOOK) {
                    setBehaviorData(item.getOmType() + "", item.getName(), "ListItem", "BookPlay");
                    intent = new Intent(ListActivity.this, BookPlayActivity.class);
                    intent.putExtra(BookPlayActivity.KEY_BOOK_ID, item.getOmId());
                    intent.putExtra(BookPlayActivity.KEY_BOOK_NAME, item.getName());
                    intent.putExtra(BookPlayActivity.KEY_BOOK_COVER, item.getCoverPath());
                    intent.putExtra(BookPlayActivity.KEY_BOOK_ZIP, item.getResourceUrl());
                    intent.putExtra(BookPlayActivity.KEY_MEDAL_ID, item.getMedalId());
                } else {
                    setBehaviorData(item.getOmType() + "", item.getName(), "ListItem", "VideoPlay");
                    intent = new Intent(ListActivity.this, VideoPlayActivity.class);
                    intent.putExtra(VideoPlayActivity.VIDEO_NAME, item.getName());
                    intent.putExtra(VideoPlayActivity.VIDEO_COVER, item.getCoverPath());
                    intent.putExtra(VideoPlayActivity.VIDEO_PATH, item.getResourceUrl());
                    intent.putExtra(VideoPlayActivity.VIDEO_TYPE, item.getOmType());
                }
                startActivity(intent);
            });
        }
    }

    /**
     * Logs an action tagged with the device id, the current user id and pageName as the source
     * page. The remaining fields are fixed as "view", empty strings and zeros.
     */
    private void setBehaviorData(String omType, String name, String action, String targetPage) {
        StatisticsDataUtils.addActionData(mDeviceId, mUserRepo.getUserId(),
                omType, name, action, "view",
                "", pageName, targetPage, 0, 0, "", "");
    }
}
