/*
 * Wraps the views of the activity_order layout. inflate builds the view tree and hands its root to
 * bind, which finds the ComposeView and FrameLayout by id and keeps them in final fields next to
 * the root. Once bound, callers reach the views through getRoot() and the public fields.
 */
package app.payment.databinding;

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
 * View binding for activity_order.xml: the top bar and the page container.
 */
public final class ActivityOrderBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityOrderBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container until it
        // is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The root is always inflated detached and added by hand only when attachToParent is true;
        // a true flag with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderBinding bind(@NonNull View rootView) {
        // Each required id is checked in turn, and the first missing one stops the bind; the
        // shared id variable lets missing() name it.
        int id;
        id = R.id.composeView;
        ComposeView composeView = rootView.findViewById(id);
        if (composeView == null) {
            throw missing(rootView, id);
        }
        id = R.id.fragmentContainer;
        FrameLayout fragmentContainer = rootView.findViewById(id);
        if (fragmentContainer == null) {
            throw missing(rootView, id);
        }
        // The cast needs a LinearLayout root; any other root type fails here with
        // ClassCastException.
        return new ActivityOrderBinding((LinearLayout) rootView, composeView, fragmentContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the full package:type/entry name, which makes the exception text
        // show exactly which id is absent.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
