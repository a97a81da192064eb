package ru.symetix.libguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.symetix.libguide.R;

/**
 * Binding for R.layout.option with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class OptionBinding implements ViewBinding {
    private final View rootView;
    public final TextView txv;

    private OptionBinding(View rootView) {
        this.rootView = rootView;
        this.txv = rootView.findViewById(R.id.txv);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new OptionBinding(root);
    }
}
