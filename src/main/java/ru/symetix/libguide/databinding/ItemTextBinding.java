package ru.symetix.libguide.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.symetix.libguide.R;

/**
 * Binding for R.layout.item_text with the views the code reads. Written by hand: no Android
 * Gradle Plugin generates it here.
 */
public final class ItemTextBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvText;

    private ItemTextBinding(View rootView) {
        this.rootView = rootView;
        this.tvText = rootView.findViewById(R.id.tv_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemTextBinding bind(View rootView) {
        return new ItemTextBinding(rootView);
    }
}
