/*
 * Binds R.layout.fragment_guide, exposing the question text and the option list, both looked up
 * once from the inflated root.
 */
package ru.symetix.libguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ru.symetix.libguide.R;

/**
 * Binding for R.layout.fragment_guide with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class FragmentGuideBinding implements ViewBinding {
    private final View rootView;
    public final TextView questionName;
    public final RecyclerView rvOption;

    private FragmentGuideBinding(View rootView) {
        this.rootView = rootView;
        // findViewById gives null when the layout has no view with that id.
        this.questionName = rootView.findViewById(R.id.questionName);
        this.rvOption = rootView.findViewById(R.id.rvOption);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The view is attached by addView when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentGuideBinding(root);
    }
}
