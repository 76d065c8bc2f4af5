/*
 * Full-screen exit confirmation over the bg_dialog backdrop: confirm finishes the host activity,
 * and cancel only closes the dialog.
 */
package tv.telvador.picturebook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import tv.telvador.picturebook.R;

public class ExitFragment extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the fullscreen
        // no-title theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.bg_dialog);
        View root = inflater.inflate(R.layout.fragment_dialog_exit, container, false);
        // Finishing the activity also tears down this dialog with it, so there is no separate
        // dismiss call.
        root.findViewById(R.id.exit_confirm).setOnClickListener(v -> getActivity().finish());
        root.findViewById(R.id.exit_cancel).setOnClickListener(v -> dismiss());
        return root;
    }
}
