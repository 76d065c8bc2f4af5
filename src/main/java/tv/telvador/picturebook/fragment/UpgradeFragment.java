package tv.telvador.picturebook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;

import javax.inject.Inject;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.repository.bean.UpgradeInfo;
import tv.telvador.picturebook.repository.cache.UpgradeManager;

/**
 * Upgrade prompt for the package UpgradeManager has downloaded. Confirming opens the system
 * installer on it. A forced upgrade has no cancel button and cannot be dismissed.
 */
public class UpgradeFragment extends DialogFragment {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Inject
    UpgradeManager mUpgradeManager;

    TextView mVersion;
    TextView mDescription;
    Button mConfirm;
    Button mCancel;

    /**
     * The info shown; null until the LiveData delivers it.
     */
    private UpgradeInfo mUpgradeInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_upgrade, container, false);
        mVersion = view.findViewById(R.id.upgrade_version);
        mDescription = view.findViewById(R.id.upgrade_description);
        mConfirm = view.findViewById(R.id.upgrade_confirm);
        mCancel = view.findViewById(R.id.upgrade_cancel);
        mConfirm.setOnClickListener(v -> install());
        mCancel.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same LiveData MainActivity observes, so it already holds the info that showed this.
        mUpgradeManager.getUpgradeInfo().observe(getViewLifecycleOwner(), this::showUpgradeInfo);
    }

    private void showUpgradeInfo(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) return;
        mUpgradeInfo = upgradeInfo;
        mVersion.setText("新版本：" + upgradeInfo.getVersion());
        mDescription.setText(upgradeInfo.getDescription());
        setCancelable(!upgradeInfo.isForce());
        mCancel.setVisibility(upgradeInfo.isForce() ? View.GONE : View.VISIBLE);
    }

    private void install() {
        if (mUpgradeInfo == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer reads the package through the app's FileProvider (see upgrade_paths).
        intent.setDataAndType(FileProvider.getUriForFile(requireContext(),
                requireContext().getPackageName() + ".fileprovider",
                new File(mUpgradeInfo.getVersionPath())), APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        // A forced upgrade stays on screen until the new version replaces the app.
        if (!mUpgradeInfo.isForce()) dismiss();
    }
}
