/*
 * Binds R.layout.fragment_book_info for a fragment. inflate builds the view tree, and the
 * constructor looks up each field's view in it once.
 */
package ru.symetix.libguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ru.symetix.libguide.R;

/**
 * Binding for R.layout.fragment_book_info with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class FragmentBookInfoBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivFavorite;
    public final ImageView image;
    public final TextView tvName;
    public final TextView tvAuthor;
    public final RecyclerView rvOption;
    public final TextView tvLink;

    private FragmentBookInfoBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id missing from this layout, so each field holds
        // whatever the inflated layout provides.
        this.ivFavorite = rootView.findViewById(R.id.iv_favorite);
        this.image = rootView.findViewById(R.id.image);
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.tvAuthor = rootView.findViewById(R.id.tv_author);
        this.rvOption = rootView.findViewById(R.id.rvOption);
        this.tvLink = rootView.findViewById(R.id.tv_link);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentBookInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params while attaching stays false. The view is then
        // added by hand only when attachToParent is set, and in that case the parent must not be
        // null.
        View root = inflater.inflate(R.layout.fragment_book_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentBookInfoBinding(root);
    }
}
