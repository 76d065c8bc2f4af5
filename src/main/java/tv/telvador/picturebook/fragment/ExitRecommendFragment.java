/*
 * Exit-retention dialog that shows four recommended books or videos from ResAPI and lets the user
 * open one, confirm exit, or go back. onCreate injects dependencies and tracks the user LiveData.
 * onCreateView binds views, and onActivityCreated requests the recommendations, whose covers fill
 * the slots on the main thread. A tapped slot picks the item at its index. Depending on login
 * state, VIP type and resource type, it then routes to login, the H5 order page, or a player.
 * Every route that leaves the dialog records an action first. Only confirming exit uploads
 * statistics.
 */
package tv.telvador.picturebook.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gcssloop.logger.Logger;
import com.wbtech.ums.UmsAgent;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.H5MainActivity;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.playback.book.BookPlayActivity;
import tv.telvador.picturebook.playback.video.VideoPlayActivity;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.api.resource.CommonResInfo;
import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.api.statistics.StatisticsAPI;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;
import tv.telvador.picturebook.repository.db.user.User;
import tv.telvador.picturebook.utils.DeviceUtils;

/**
 * 退出挽留
 */
public class ExitRecommendFragment extends DialogFragment {


    /**
     * The same view as the first entry of mImageViews; it gets focus again when the hidden dialog
     * is shown.
     */
    @BindView(R.id.iv_rec1)
    ImageView mRecItem;

    @Inject
    UserRepo mUserRepo;

    @Inject
    ResAPI mResAPI;

    /**
     * The id order fixes slot i to entry i of mCommonResInfos.
     */
    @BindViews({R.id.sdv_rec1, R.id.sdv_rec2, R.id.sdv_rec3, R.id.sdv_rec4})
    List<SimpleDraweeView> mRecCovers;

    /**
     * Clickable frames in the same order as mRecCovers; onRecClick turns a clicked view into its
     * index through this list.
     */
    @BindViews({R.id.iv_rec1, R.id.iv_rec2, R.id.iv_rec3, R.id.iv_rec4})
    List<ImageView> mImageViews;


    /**
     * The latest recommendation list; it is null until the request delivers, so slot clicks before
     * then do nothing.
     */
    List<CommonResInfo> mCommonResInfos;

    /**
     * Kept current from the user LiveData; null means nobody is logged in, which sends slot clicks
     * to the login route.
     */
    User mUser;

    /**
     * Optional: when it is null, the login route only shows a toast and records no action.
     */
    ActivityCallback mCallback;

    View rootView;

    /**
     * Read from the arguments in onActivityCreated; it stays 0 when no arguments were set.
     */
    int type;    //页面推荐类型

    /**
     * Released in onDestroyView, so the bound view fields are not used after the view is gone.
     */
    Unbinder mUnbinder;

    @Inject
    StatisticsAPI mStatisticsAPI;

    @Inject
    @DeviceId
    String mDeviceId;

    private static final String KEY_RECOMMEND_TYPE = "key_rec_type";

    /**
     * @param type 退出页面推荐类别
     */
    public static ExitRecommendFragment newInstance(int type) {
        // The type travels in the arguments Bundle, so it is still there if the system recreates
        // the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RECOMMEND_TYPE, type);

        ExitRecommendFragment fragment = new ExitRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Must run before the next line, which needs mUserRepo.
        AndroidSupportInjection.inject(this);
        // With this fragment as owner, updates arrive only while it is started and stop when it is
        // destroyed.
        mUserRepo.getUserLiveData().observe(this, user -> mUser = user);
    }

    public void setCallback(ActivityCallback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_back_recommend_dialog, container, false);
        // Bound views stay valid from here until mUnbinder.unbind() in onDestroyView.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_RECOMMEND_TYPE);
        }
        // Requested after the view is bound, so showRecommend can fill the covers.
        getExitAppRecommendVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmsAgent.onFragmentResume(getContext(), "退出挽留");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmsAgent.onPause(getContext());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hideFragment hides rather than dismisses, so showing the dialog again lands here and
        // focus returns to the first slot.
        if (!hidden) {
            mRecItem.requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * 请求退出挽留推荐资源数据接口
     */
    @SuppressLint("CheckResult")
    private void getExitAppRecommendVideos() {
        // The result is switched to the main thread because showRecommend sets images on views.
        mResAPI.getExitPageRes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonResInfos -> {
                    mCommonResInfos = commonResInfos;
                    showRecommend();
                });
    }

    /**
     * 显示推荐资源
     */
    private void showRecommend() {

        Logger.i("showRecommend:" + mCommonResInfos);
        if (mCommonResInfos == null) {
            return;
        }

        // Fewer than four items leave every cover empty, and items past four are ignored; for
        // example, five items fill slots 0 to 3 from items 0 to 3.
        if (mCommonResInfos.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                CommonResInfo resInfo = mCommonResInfos.get(i);
                // A null item stops filling at that slot, so later slots stay blank.
                if (resInfo == null) {
                    return;
                }

                if (mRecCovers == null) {
                    return;
                }

                mRecCovers.get(i).setImageURI(resInfo.getCoverPath());
            }
        }
    }


    /**
     * Hiding keeps the dialog and its loaded data for the next show; nothing happens when the
     * fragment has no manager.
     */
    private void hideFragment() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
    }

    /**
     * 是否默认用户登录
     */
    private boolean isDefaultUser() {
        // A user whose id equals the device MAC address counts as the default login, not a real
        // one. Callers must check that mUser is not null first.
        return DeviceUtils.getMACAddress().equals(mUser.getId());
    }

    private void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 封装关键行为数据
     */
    private void setBehaviorData(String omType, String name, String action, String targetPage) {

        // The source page is fixed to ExitFragment and the action type to view; only the content
        // kind, name, action and target page vary per call.
        StatisticsDataUtils.addActionData(mDeviceId,
                mUserRepo.getUserId(),
                omType,
                name,
                action,
                "view",
                "",
                "ExitFragment",
                targetPage,
                0L,
                0,
                "",
                "");

    }

    /**
     * 上传数据
     */
    private void postStatisticsData(){
        // Visit data is posted before action data; onConfirmClick is the only caller.
        mStatisticsAPI.postAppVisitData();
        mStatisticsAPI.postActionData();  //数据上报
    }

    /**
     * 绘本、视频点击跳转
     */
    @OnClick({R.id.iv_rec1, R.id.iv_rec2, R.id.iv_rec3, R.id.iv_rec4})
    void onRecClick(View view) {

        Logger.i("onRecClick：" + mUser);
        // indexOf gives 0 to 3 for the four frames; for example, tapping iv_rec3 gives 2 and picks
        // the third recommendation.
        int index = mImageViews.indexOf(view);

        // 根据点击的位置跳转至对应播放、订阅页面
        CommonResInfo resInfo = null;
        // This covers a missing list and a list shorter than the slot; for example, with two
        // items, tapping slot 3 finds nothing and returns.
        if (mCommonResInfos != null && mCommonResInfos.size() > index) {
            resInfo = mCommonResInfos.get(index);
        }

        if (resInfo == null) {
            return;
        }

//        用户未登录时
        if (mUser == null) {
            showToast("扫码登录后可以观看");
            if (mCallback != null) {
                setBehaviorData(""+resInfo.getOmType(),resInfo.getName(),"ExitRecommend","LoginFragment");   //关键行为数据点
                mCallback.gotoLogin();
            }
            return;
        }

        // VIP type 2 needs a real login and VIP level 1; any other type goes straight to playback.
        if (resInfo.getVipType() == 2) {
            //是否默认登录
            if (isDefaultUser()) {
                Logger.i("isDefaultUser");
                showToast("扫码登录后可以观看");
                if (mCallback != null) {
                    setBehaviorData(""+resInfo.getOmType(),resInfo.getName(),"ExitRecommend","LoginFragment");   //关键行为数据点
                    mCallback.gotoLogin();
                }
                return;
            }

//            判断会员状态
            if (mUser.getVipLevel() != 1) {
                setBehaviorData(""+resInfo.getOmType(),resInfo.getName(),"ExitRecommend","H5Order");   //关键行为数据点
                Intent intent = new Intent(getContext(), H5MainActivity.class);
                intent.putExtra(H5MainActivity.KEY_PAGE_TYPE, H5MainActivity.PAGE_TYPE_ORDER);
                startActivity(intent);
                hideFragment();

                return;
            }
        }

        Intent intent;
        // Anything that is not a book is sent to the video player, which gets the omType as its
        // video type.
        if (resInfo.getOmType() == CommonResInfo.OM_TYPE_BOOK) {
            setBehaviorData(""+resInfo.getOmType(),resInfo.getName(),"ExitRecommend","BookPlay");   //关键行为数据点
            intent = new Intent(getContext(), BookPlayActivity.class);
            intent.putExtra(BookPlayActivity.KEY_BOOK_ID, resInfo.getOmId());
            intent.putExtra(BookPlayActivity.KEY_BOOK_NAME, resInfo.getName());
            intent.putExtra(BookPlayActivity.KEY_BOOK_COVER, resInfo.getCoverPath());
            intent.putExtra(BookPlayActivity.KEY_BOOK_ZIP, resInfo.getResourceUrl());
            intent.putExtra(BookPlayActivity.KEY_MEDAL_ID, resInfo.getMedalId());
        } else {
            setBehaviorData(""+resInfo.getOmType(),resInfo.getName(),"ExitRecommend","VideoPlay");   //关键行为数据点
            intent = new Intent(getContext(), VideoPlayActivity.class);
            intent.putExtra(VideoPlayActivity.VIDEO_NAME, resInfo.getName());
            intent.putExtra(VideoPlayActivity.VIDEO_COVER, resInfo.getCoverPath());
            intent.putExtra(VideoPlayActivity.VIDEO_PATH, resInfo.getResourceUrl());
            intent.putExtra(VideoPlayActivity.VIDEO_TYPE, resInfo.getOmType());
        }

        startActivity(intent);
    }


    @OnClick(R.id.tv_ok)
    void onConfirmClick() {

        Logger.e("确定退出");

        // The exit action is recorded before postStatisticsData, so the upload runs after it.
        setBehaviorData("","","ExitApp","");   //关键行为数据点
        postStatisticsData();

        // requireNonNull throws if the fragment is already detached from its activity.
        dismiss();
        Objects.requireNonNull(getActivity()).finish();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {

        // Back to the main page: the dialog is only hidden, so its loaded recommendations stay for
        // the next time it is shown.
        setBehaviorData("","","Back","BaseMain");   //关键行为数据点
        hideFragment();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press or cancelling removes the dialog entirely, unlike the Cancel button, which
        // only hides it.
        dismiss();
    }
}
