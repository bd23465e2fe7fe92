/*
 * Wraps the views of the pay_success layout. inflate creates the tree and passes its root to bind,
 * which finds the title TextView, a ComposeView and the save Button by id and stores them with the
 * root. Any missing id stops the bind with an exception that names it, so a returned binding has
 * all three views.
 */
package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for pay_success.xml: the result title, the QR code and the save button.
 */
public final class PaySuccessBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final Button saveButton;

    private PaySuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ComposeView composeView, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.title = title;
        this.composeView = composeView;
        this.saveButton = saveButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // The root is inflated detached and added to the parent only when attachToParent is true;
        // that case needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.pay_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaySuccessBinding bind(@NonNull View rootView) {
        // The ids are checked in order title, composeView, saveButton, and the first missing one
        // is the one reported.
        int id;
        id = R.id.title;
        TextView title = rootView.findViewById(id);
        if (title == null) {
            throw missing(rootView, id);
        }
        id = R.id.composeView;
        ComposeView composeView = rootView.findViewById(id);
        if (composeView == null) {
            throw missing(rootView, id);
        }
        id = R.id.saveButton;
        Button saveButton = rootView.findViewById(id);
        if (saveButton == null) {
            throw missing(rootView, id);
        }
        // The cast assumes a LinearLayout root; another root type throws ClassCastException.
        return new PaySuccessBinding((LinearLayout) rootView, title, composeView, saveButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // Builds, but does not throw, the exception; bind throws it so the method's return stays
        // the binding type.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
