/*
 * Full-screen purchase dialog over the bg_dialog backdrop: a tap anywhere outside the card
 * dismisses it, and the buy button so far only writes a debug log.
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
import tv.telvador.picturebook.utils.DebugUtils;

public class BuyFragment extends DialogFragment {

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
        View root = inflater.inflate(R.layout.fragment_dialog_buy, container, false);
        // Taps that reach the root view close the dialog.
        root.setOnClickListener(v -> dismiss());
        // This empty listener consumes taps on the card, so they never reach root and the dialog
        // stays open.
        root.findViewById(R.id.medal_background).setOnClickListener(v -> { });
        root.findViewById(R.id.buy_picture_book).setOnClickListener(v -> DebugUtils.log(getContext(), "购买"));
        return root;
    }
}
