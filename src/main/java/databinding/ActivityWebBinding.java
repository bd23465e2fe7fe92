/*
 * Inflates or wraps the web screen layout and exposes its LinearLayout root and the ComposeView
 * inside it. Both inflate overloads end in bind, which does a single ID lookup for that view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.ixdalio.app.zhihu.R;

/**
 * View binding for activity_web.xml: a Compose top bar over the web fragment's container.
 */
public final class ActivityWebBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView composeView;

    private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        return new ActivityWebBinding((LinearLayout) rootView, rootView.findViewById(R.id.composeView));
    }
}
