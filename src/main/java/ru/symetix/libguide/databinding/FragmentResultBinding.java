/*
 * Binds R.layout.fragment_result, exposing the secondary text and the book list, both looked up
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
 * Binding for R.layout.fragment_result with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class FragmentResultBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvSecondary;
    public final RecyclerView rvBooks;

    private FragmentResultBinding(View rootView) {
        this.rootView = rootView;
        // A field stays null if the layout has no view with its id.
        this.tvSecondary = rootView.findViewById(R.id.tv_secondary);
        this.rvBooks = rootView.findViewById(R.id.rvBooks);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only shapes layout params. addView runs when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentResultBinding(root);
    }
}
