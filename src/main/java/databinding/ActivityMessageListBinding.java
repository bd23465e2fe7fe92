/*
 * Inflates or wraps the message list layout: a LinearLayout root holding a ComposeView title bar
 * and a FrameLayout container, and hands out those two views. Both inflate overloads feed bind,
 * which resolves both children by ID and fails with a NullPointerException naming the first that
 * is absent.
 */
package databinding;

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
 * View binding for activity_message_list.xml: the title bar and the container of the message list.
 */
public final class ActivityMessageListBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView titleBar;
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityMessageListBinding(@NonNull LinearLayout rootView, @NonNull ComposeView titleBar, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the shared error path with id still
        // set to the missing view. title_bar is checked before fragment_container, so if both are
        // absent the message names only title_bar.
        missingId: {
            id = R.id.title_bar;
            ComposeView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }
            return new ActivityMessageListBinding((LinearLayout) rootView, titleBar, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
