/*
 * Fetches update info once the dialog's view exists and shows the version and description. ResAPI
 * is injected in onCreate and the views are bound in onCreateView. The request starts in
 * onViewCreated, its result is delivered on the main thread, and onDestroyView disposes the
 * subscription so the result no longer reaches showUpdateInfo.
 */
package tv.telvador.picturebook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.repository.api.resource.ResAPI;
import tv.telvador.picturebook.repository.bean.UpdateInfo;

/**
 * Tells the user about the channel's current version, as ResAPI.getUpdateInfo reports it. OK
 * dismisses it.
 */
public class UpdateFragment extends DialogFragment {

    @Inject
    ResAPI mResAPI;

    TextView mVersion;
    TextView mDescription;
    Button mOk;

    Disposable mDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; STYLE_NO_TITLE only drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Injection must happen here, before onViewCreated uses mResAPI.
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_update, container, false);
        mVersion = view.findViewById(R.id.update_version);
        mDescription = view.findViewById(R.id.update_description);
        mOk = view.findViewById(R.id.update_ok);
        mOk.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDisposable = mResAPI.getUpdateInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUpdateInfo, Throwable::printStackTrace);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops delivery to showUpdateInfo once the views it writes to are gone.
        if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
    }

    private void showUpdateInfo(UpdateInfo updateInfo) {
        mVersion.setText("最新版本：" + updateInfo.getVersion());
        // A null description leaves the layout's existing text in place instead of clearing it.
        if (updateInfo.getDescription() != null) mDescription.setText(updateInfo.getDescription());
    }
}
