/*
 * Inflates or wraps the message dialog layout, a FrameLayout with a single TextView, and exposes
 * that TextView once bind has found it by ID.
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
 * View binding for message_dialog.xml: message.
 */
public final class MessageDialogBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView message;

    private MessageDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDialogBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.message;
        TextView message = rootView.findViewById(id);
        if (message == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new MessageDialogBinding((FrameLayout) rootView, message);
    }
}
