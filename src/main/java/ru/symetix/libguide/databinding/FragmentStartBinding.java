/*
 * Binds R.layout.fragment_start. Its fields include a ButtonWithArrow, which the inflater must be
 * able to build from the layout, next to a plain Button, a text view and a progress bar.
 */
package ru.symetix.libguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.symetix.libguide.ui.view.ButtonWithArrow;
import ru.symetix.libguide.R;

/**
 * Binding for R.layout.fragment_start with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class FragmentStartBinding implements ViewBinding {
    private final View rootView;
    public final ButtonWithArrow btnNext;
    public final TextView text1;
    public final Button btnBeginTest;
    public final ProgressBar progress;

    private FragmentStartBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup runs once here; a view missing from the layout leaves its field null.
        this.btnNext = rootView.findViewById(R.id.btn_next);
        this.text1 = rootView.findViewById(R.id.text1);
        this.btnBeginTest = rootView.findViewById(R.id.btn_begin_test);
        this.progress = rootView.findViewById(R.id.progress);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentStartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params, but attaching happens only through addView when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentStartBinding(root);
    }
}
