/*
 * Binds fragment_stateful's root FrameLayout and its content container to typed fields. inflate
 * always inflates without attaching, then adds the root to the parent itself when asked. bind
 * throws NullPointerException naming contentContainer if the view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdalio.app.zhihu.R;

/**
 * View binding for fragment_stateful.xml: the content container alone.
 */
public final class FragmentStatefulBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout contentContainer;

    private FragmentStatefulBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStatefulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStatefulBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_stateful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatefulBinding bind(@NonNull View rootView) {
        int id = R.id.contentContainer;
        FrameLayout contentContainer = rootView.findViewById(id);
        if (contentContainer != null) {
            // The root itself is cast to FrameLayout, so a root of another view type throws
            // ClassCastException.
            return new FragmentStatefulBinding((FrameLayout) rootView, contentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
