/*
 * Shows a frameless dialog that hosts a web page through H5AndroidManager and acts on that page's
 * callbacks. newInstance puts the base URL in the arguments and the activity callback in a static
 * field. onCreate injects deviceId, channelId and mUserRepo, and onActivityCreated then builds the
 * manager from a URL made of the base URL and those two ids. Resume, pause and destroy are
 * forwarded to the manager, and resume and pause are also reported to UmsAgent. Each close,
 * go-to-page or go-to-order request records a statistics row, then dismisses, hands off to login
 * through the callback, or opens the order page.
 */
package tv.telvador.picturebook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gcssloop.logger.Logger;
import com.wbtech.ums.UmsAgent;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.activity.H5MainActivity;
import tv.telvador.picturebook.di.qualifiers.ChannelId;
import tv.telvador.picturebook.di.qualifiers.DeviceId;
import tv.telvador.picturebook.fragment.manager.H5AndroidManager;
import tv.telvador.picturebook.repository.UserRepo;
import tv.telvador.picturebook.repository.bean.realm.StatisticsDataUtils;

public class H5PageDialogFragment extends DialogFragment implements H5AndroidManager.H5AndroidCallback {

    public static final String KEY_BASE_URL = "base_url";
    H5AndroidManager mH5AndroidManager;
    View mRootView;
    /**
     * Static and assigned only in newInstance, so every instance shares the callback that was
     * passed most recently.
     */
    static ActivityCallback mCallback;
    @Inject
    UserRepo mUserRepo;
    @Inject
    @DeviceId
    String deviceId;
    @Inject
    @ChannelId
    String channelId;

    public static H5PageDialogFragment newInstance(String baseUrl,ActivityCallback callback){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BASE_URL, baseUrl);
        H5PageDialogFragment fragment = new H5PageDialogFragment();
        fragment.setArguments(bundle);
        mCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.H5ActivityDialogStyle);
        // Injection has to finish here, before onActivityCreated reads deviceId and channelId to
        // build the URL.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_h5_page_dialog, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on the Bundle that newInstance stored under KEY_BASE_URL.
        String baseUrl = getArguments().getString(KEY_BASE_URL);
        // mRootView is cast to FrameLayout, so the root of fragment_h5_page_dialog must be a
        // FrameLayout or this throws ClassCastException.
        mH5AndroidManager = new H5AndroidManager(getActivity(), (FrameLayout) mRootView,
                H5AndroidManager.buildUrlWithUserId(baseUrl, deviceId, channelId),this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmsAgent.onFragmentResume(getContext(),"活动弹窗");
        // The manager already exists here, because onActivityCreated runs before the first
        // onResume.
        this.mH5AndroidManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmsAgent.onPause(getContext());
        this.mH5AndroidManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mH5AndroidManager.onDestroy();
    }

    private void setBehaviorData(String action,String page) {
        // Writes one statistics row with the source page "ActivityTips". Only the action and the
        // target page vary; every other field is blank or zero.
        StatisticsDataUtils.addActionData(deviceId, mUserRepo.getUserId(),
                "", "", action, "view", "",
                "ActivityTips", page, 0L,
                0, "", "");
    }


    @Override
    public void finishPage() {
        setBehaviorData("Back","BaseMain");
        dismiss();
    }

    @Override
    public void gotoPage(String pageData) {
        // A null or empty user id counts as logged out. That path calls mCallback, so newInstance
        // must have received a non-null callback.
        if (mUserRepo.getUserId() == null || "".equals(mUserRepo.getUserId())) {
            Logger.i("gotoLogin:"+mUserRepo.getUserId());
            setBehaviorData("gotoPage","LoginFragment");
            mCallback.gotoLogin();
        } else {
            Logger.i("startActivity");
            setBehaviorData("gotoPage","H5Order");
            Intent intent = new Intent(getContext(), H5MainActivity.class);
            intent.putExtra(H5MainActivity.KEY_PAGE_TYPE, H5MainActivity.PAGE_TYPE_ORDER);
            startActivity(intent);
        }

    }

    @Override
    public void gotoOrder() {
        // Takes the same branches as gotoPage, recorded under the action "gotoOrder"; both open
        // H5MainActivity with the order page type.
        if (mUserRepo.getUserId() == null || "".equals(mUserRepo.getUserId())) {
            Logger.i("gotoLogin:"+mUserRepo.getUserId());
            setBehaviorData("gotoOrder","LoginFragment");
            mCallback.gotoLogin();
        } else {
            Logger.i("startActivity");
            setBehaviorData("gotoOrder","H5Order");
            Intent intent = new Intent(getContext(), H5MainActivity.class);
            intent.putExtra(H5MainActivity.KEY_PAGE_TYPE, H5MainActivity.PAGE_TYPE_ORDER);
            startActivity(intent);
        }
    }
}
