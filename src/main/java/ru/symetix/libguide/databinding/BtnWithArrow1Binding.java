package ru.symetix.libguide.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.symetix.libguide.R;

/**
 * Binding for R.layout.btn_with_arrow1 with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class BtnWithArrow1Binding implements ViewBinding {
    private final View rootView;
    public final ImageView leftArrow;
    public final ImageView rightArrow;
    public final TextView btnText;

    private BtnWithArrow1Binding(View rootView) {
        this.rootView = rootView;
        this.leftArrow = rootView.findViewById(R.id.leftArrow);
        this.rightArrow = rootView.findViewById(R.id.rightArrow);
        this.btnText = rootView.findViewById(R.id.btn_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BtnWithArrow1Binding bind(View rootView) {
        return new BtnWithArrow1Binding(rootView);
    }
}
