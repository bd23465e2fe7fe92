/*
 * Binds activity_stateful's root LinearLayout, its content FrameLayout and its Compose toolbar to
 * typed fields. Both inflate overloads end in bind. The layout is always inflated without
 * attaching, and the root is added to the parent only when attachToParent is true. bind fails fast
 * with the resource name of the first required view it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.ixdalio.app.zhihu.R;

/**
 * View binding for activity_stateful.xml: a Compose top bar over the content container.
 */
public final class ActivityStatefulBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final ComposeView statefulToolbar;

    private ActivityStatefulBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentContainer,
                                    @NonNull ComposeView statefulToolbar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.statefulToolbar = statefulToolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStatefulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStatefulBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_stateful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStatefulBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it names the view that was missing:
        // if contentContainer is found but statefulToolbar is not, the message names
        // statefulToolbar.
        int id = R.id.contentContainer;
        FrameLayout contentContainer = rootView.findViewById(id);
        if (contentContainer != null) {
            id = R.id.statefulToolbar;
            ComposeView statefulToolbar = rootView.findViewById(id);
            if (statefulToolbar != null) {
                // The root is cast to LinearLayout, so binding a view of another root type throws
                // ClassCastException.
                return new ActivityStatefulBinding((LinearLayout) rootView, contentContainer, statefulToolbar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
