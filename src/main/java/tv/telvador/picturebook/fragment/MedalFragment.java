/*
 * Shows a single medal in a full-screen dialog: its name with a prefix, a badge picked by colour
 * and a cover image loaded by Glide. A tap anywhere outside the medal closes both the dialog and
 * its host activity.
 */
package tv.telvador.picturebook.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import tv.telvador.picturebook.R;
import tv.telvador.picturebook.repository.db.user.Medal;

/**
 * Shows one earned medal full screen. The medal is also kept in the arguments, so the framework
 * can recreate the dialog through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class MedalFragment extends DialogFragment {
    private static final String KEY_MEDAL = "KEY_MEDAL";
    /**
     * Read back from the arguments in onCreate, so it is set no matter which constructor was used.
     */
    Medal mMedal;

    public MedalFragment() {
    }

    public MedalFragment(Medal medal) {
        this.mMedal = medal;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MEDAL, medal);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast and putSerializable both need Medal to be Serializable, and arguments saved
        // with the fragment come back here after recreation.
        mMedal = (Medal) getArguments().getSerializable(KEY_MEDAL);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Gives the dialog window the bg_dialog background behind the full-screen content.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.bg_dialog);

        View view = inflater.inflate(R.layout.fragment_dialog_medal, container, false);
        // A tap on the root dismisses the dialog and also finishes the host activity, so closing
        // the medal leaves the screen that showed it.
        view.setOnClickListener(v -> {
            dismiss();
            getActivity().finish();
        });
        // Swallow clicks on the medal itself so they don't close the dialog
        view.findViewById(R.id.medal_background).setOnClickListener(v -> {
        });
        TextView name = view.findViewById(R.id.medal_name);
        ImageView type = view.findViewById(R.id.medal_type);
        ImageView cover = view.findViewById(R.id.medal_cover);

        name.setText("获得" + mMedal.getMedalName());
        // Any colour other than the three named ones falls back to the yellow badge, the same one
        // COLOR_YELLOW uses.
        switch (mMedal.getMedalColor()){
            case Medal.COLOR_BLUE:type.setImageResource(R.drawable.fg_medal_blue);break;
            case Medal.COLOR_YELLOW:type.setImageResource(R.drawable.fg_medal_yellow);break;
            case Medal.COLOR_PURPLE:type.setImageResource(R.drawable.fg_medal_purple);break;
            default: type.setImageResource(R.drawable.fg_medal_yellow);break;
        }

        // Glide.with(this) ties the cover load to the fragment's lifecycle, so the request stops
        // when the fragment goes away.
        Glide.with(this)
                .load(mMedal.getCoverPath())
                .into(cover);
        return view;
    }
}
