/*
 * User-centre screen that shows the signed-in user's avatar, name and VIP state, and lists owned
 * medals in a horizontally paged grid with previous and next arrows and a page indicator. The user
 * and the medal list are both observed from UserRepo, so the views refresh on each emission. Each
 * exit or navigation action records a behaviour event through setBehaviorData before it leaves,
 * and onStop records a Stop event. The focus helper is created in onCreate, started in onResume
 * and torn down in onPause.
 */
package tv.telvador.picturebook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gcssloop.focusutils.FocusUtils;
import com.gcssloop.logger.Logger;
import com.gcssloop.recyclerview.adapter.base.RecyclerViewHolder;
import com.gcssloop.recyclerview.adapter.singletype.SingleTypeAdapter;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.gcssloop.widget.TextDrawableIndicator;
import com.wbtech.ums.UmsAgent;

import dagger.android.AndroidInjection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;
import tv.telvador.picturebook.repository.db.user.Medal;
import tv.telvador.picturebook.utils.DeviceUtils;

public class UserActivity extends AppCompatActivity  {
    @BindView(R.id.user_info_empty) View mEmptyWrap;
    @BindView(R.id.user_info_medal) View mMedalWrap;
    @BindView(R.id.user_header) ImageView mUserHeader;
    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.user_vip_tip) View mUserVipTip;
    @BindView(R.id.user_vip_date) TextView mUserVipDate;
    @BindView(R.id.user_medal_recyclerview) RecyclerView mMedalRecyclerView;

    @BindView(R.id.user_medal_indicator) TextDrawableIndicator mIndicator;
    @BindView(R.id.user_medal_pre_page)
    ImageView mPrePage;
    @BindView(R.id.user_medal_next_page) ImageView mNextPage;

    @BindView(R.id.user_continue_order) ImageView mContinueOrder;
    @Inject UserRepo mUserRepo;
    @Inject @ChannelId String channelId;
    @DeviceId @Inject String mDeviceId;

    private PagerGridLayoutManager mLayoutManager;
    private MedalAdapter mMedalAdapter;

    private FocusUtils mFocusManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Injection must come before initUserInfo and the medal observer, because both dereference
        // mUserRepo. ButterKnife binds after setContentView so the views exist when it looks them
        // up.
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        initUserInfo();

        // Each page is one row of four columns and scrolls horizontally, so a page holds up to
        // four medals. With nine medals, for example, the page listener reports three pages.
        mLayoutManager = new PagerGridLayoutManager(1, 4, PagerGridLayoutManager.HORIZONTAL);
        mLayoutManager.setPageListener(new PagerListener());

        mMedalAdapter = new MedalAdapter(this);
        mMedalRecyclerView.setLayoutManager(mLayoutManager);
        mMedalRecyclerView.setAdapter(mMedalAdapter);
        PagerGridSnapHelper helper = new PagerGridSnapHelper();
        // The snap helper makes a fling stop on a whole page rather than partway through one.
        helper.attachToRecyclerView(mMedalRecyclerView);

        mUserRepo.getOwnedMedals().observe(this, medals -> {
            Logger.i("medals = " + medals);
            // The adapter is cleared on every emission, so each update replaces the list instead
            // of appending to it. A null or empty list shows the empty panel instead of the medal
            // panel.
            mMedalAdapter.clearDatas();
            if (medals != null && medals.size() > 0) {
                mMedalWrap.setVisibility(View.VISIBLE);
                mEmptyWrap.setVisibility(View.GONE);
                mMedalAdapter.addDatas(medals);
            } else {
                mMedalWrap.setVisibility(View.GONE);
                mEmptyWrap.setVisibility(View.VISIBLE);
            }
        });

        mFocusManager = new FocusUtils(this, 1.2f);
        TextView txtVersion = findViewById(R.id.txt_version);
        // The label is the app version, a dot, then the channel id; version "1.2" with channel "7"
        // gives "1.2.7".
        txtVersion.setText(DeviceUtils.provideAppVersion(this) + "." + channelId);
    }

    private void initUserInfo() {
        mUserRepo.getUserLiveData().observe(this, user -> {
            // A null user leaves the header, name and VIP views as they were.
            if (user == null) {
                return;
            }
            Glide.with(this).load(user.getHeadPath()).into(mUserHeader);
            mUserName.setText(user.getNickName());

            // The VIP tip shows only for level 1, while the expiry date shows for any non-zero
            // level.
            if (user.getVipLevel() == 1) {
                mUserVipTip.setVisibility(View.VISIBLE);
            } else {
                mUserVipTip.setVisibility(View.GONE);
            }

            if (user.getVipLevel() == 0) {
                mUserVipDate.setVisibility(View.INVISIBLE);
            } else {
                DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                mUserVipDate.setText(dateFormat.format(new Date(user.getExpirationDate())));
                mUserVipDate.setVisibility(View.VISIBLE);
                // Both times are cut to whole seconds before subtracting. The order button is
                // hidden when more than 30 days (2,592,000 s) remain: an expiry 31 days away hides
                // it, and one 29 days away keeps it. Nothing here makes the button visible again,
                // so once hidden it stays hidden for this activity.
                long nowDayTimeStamp = (new Date().getTime() / 1000);
                if ((user.getExpirationDate() / 1000) - nowDayTimeStamp > 30 * 24 * 3600) {
                    mContinueOrder.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The focus helper is active only between onResume and onPause, while the screen is in the
        // foreground.
        mFocusManager.onCreate();
        UmsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFocusManager.onDestroy();
        UmsAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setBehaviorData("Stop", "BaseMain");
    }

    /**
     * Only the action and the target page vary. The source page is always UserCenter, and the
     * other fields are fixed blanks or zeros.
     */
    private void setBehaviorData(String action, String targetPage) {
        StatisticsDataUtils.addActionData(mDeviceId, mUserRepo.getUserId(), "", "",
                action, "view", "", "UserCenter", targetPage, 0, 0, "", "");
    }

    @OnClick(R.id.common_back)
    void onBackClicked() {
        Logger.i("返回被点击");
        setBehaviorData("Back", "BaseMain");
        finish();
    }

    @OnClick(R.id.user_info_empty_look)
    void onLookClicked() {
        Logger.i("查看被点击");
        setBehaviorData("Look", "BookList");
        Intent intent = new Intent(this, ListActivity.class);
        intent.putExtra(ListActivity.KEY_LIST_MODE, ListActivity.LIST_MODE_BOOK);
        startActivity(intent);
        // Finishing after the launch means that pressing back from the book list does not return
        // to this screen.
        finish();
    }

    @OnClick(R.id.user_medal_pre_page)
    void onPrePageClicked() {
        Logger.i("上一页被点击");
        mLayoutManager.prePage();
    }

    @OnClick(R.id.user_medal_next_page)
    void onNextPageClicked() {
        Logger.i("下一页被点击");
        mLayoutManager.nextPage();
    }

    /**
     * Page total last reported by the layout manager; onPageSelect uses it to decide whether to
     * show the next arrow.
     */
    private int mPageCount;

    @OnClick(R.id.user_continue_order)
    void onOrderClicked() {
        Logger.i("订购被点击");
        setBehaviorData("Order", "H5Order");
        Intent intent = new Intent(this, H5MainActivity.class);
        intent.putExtra(H5MainActivity.KEY_PAGE_TYPE, H5MainActivity.PAGE_TYPE_ORDER);
        // This handler does not finish, unlike the other navigation handlers, so returning from
        // the order page comes back here.
        startActivity(intent);
    }

    @OnClick(R.id.user_logout)
    void onLogoutClicked() {
        Logger.i("退订被点击");
        // The event is recorded before logout, so it carries the user id read before the
        // repository logs out.
        setBehaviorData("Logout", "LoginFragment");
        mUserRepo.logout();
        finish();
    }

    class MedalAdapter extends SingleTypeAdapter<Medal> {
        public MedalAdapter(@NonNull Context context) {
            super(context, R.layout.item_medal);
        }

        @Override
        public void convert(int position, RecyclerViewHolder holder, Medal medal) {
            TextView name   = holder.get(R.id.user_medal_name);
            ImageView type  = holder.get(R.id.user_medal_type);
            ImageView cover = holder.get(R.id.user_medal_cover);

            name.setText(medal.getMedalName());

            // Yellow is the starting value, so any colour other than blue or purple, yellow
            // included, shows the yellow frame.
            int resId = R.drawable.fg_medal_yellow;
            switch (medal.getMedalColor()) {
                case Medal.COLOR_YELLOW:
                    break;
                case Medal.COLOR_BLUE:
                    resId = R.drawable.fg_medal_blue;
                    break;
                case Medal.COLOR_PURPLE:
                    resId = R.drawable.fg_medal_purple;
                    break;
            }
            type.setImageResource(resId);

            Glide.with(UserActivity.this).load(medal.getCoverPath()).into(cover);
        }
    }

    class PagerListener implements PagerGridLayoutManager.PageListener {
        @Override
        public void onPageSizeChanged(int pageSize) {
            mPageCount = pageSize;
            // The page size is posted to the indicator's message queue instead of being set inside
            // the layout manager's callback.
            mIndicator.post(() -> mIndicator.setPageSize(pageSize));
        }

        @Override
        public void onPageSelect(int pageIndex) {
            mIndicator.setSelectPage(pageIndex);
            // The arrows hide at the ends: page 0 hides previous and page mPageCount-1 hides next.
            // With a single page, both are hidden.
            if (pageIndex == 0) {
                mPrePage.setVisibility(View.INVISIBLE);
            } else {
                mPrePage.setVisibility(View.VISIBLE);
            }
            if (pageIndex == mPageCount - 1) {
                mNextPage.setVisibility(View.INVISIBLE);
            } else {
                mNextPage.setVisibility(View.VISIBLE);
            }
        }
    }
}
