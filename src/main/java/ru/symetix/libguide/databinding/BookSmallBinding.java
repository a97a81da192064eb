package ru.symetix.libguide.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.symetix.libguide.R;

/**
 * Binding for R.layout.book_small with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class BookSmallBinding implements ViewBinding {
    private final View rootView;
    public final ImageView imv;
    public final TextView tv;

    private BookSmallBinding(View rootView) {
        this.rootView = rootView;
        this.imv = rootView.findViewById(R.id.imv);
        this.tv = rootView.findViewById(R.id.tv);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BookSmallBinding bind(View rootView) {
        return new BookSmallBinding(rootView);
    }
}
