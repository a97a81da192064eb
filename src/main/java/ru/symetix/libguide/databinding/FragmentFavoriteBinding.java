/*
 * Binds R.layout.fragment_favorite, exposing its progress bar and book list, both looked up once
 * from the inflated root.
 */
package ru.symetix.libguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ru.symetix.libguide.R;

/**
 * Binding for R.layout.fragment_favorite with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class FragmentFavoriteBinding implements ViewBinding {
    private final View rootView;
    public final ProgressBar progress;
    public final RecyclerView rvBooks;

    private FragmentFavoriteBinding(View rootView) {
        this.rootView = rootView;
        // Either field is null if the inflated layout lacks that id.
        this.progress = rootView.findViewById(R.id.progress);
        this.rvBooks = rootView.findViewById(R.id.rvBooks);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentFavoriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against the parent without attaching. addView runs only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFavoriteBinding(root);
    }
}
