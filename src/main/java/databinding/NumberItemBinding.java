/*
 * Inflates or wraps the number item layout, a FrameLayout holding one TextView label, which bind
 * finds by ID before building the object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for number_item.xml: label.
 */
public final class NumberItemBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView label;

    private NumberItemBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.number_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.label;
        TextView label = rootView.findViewById(id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new NumberItemBinding((FrameLayout) rootView, label);
    }
}
