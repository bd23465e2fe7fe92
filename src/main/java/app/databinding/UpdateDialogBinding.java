/*
 * Binds update_dialog's root LinearLayout, its message text and its two buttons to typed fields.
 * inflate always inflates without attaching and adds the root to the parent only when asked. bind
 * then fills all three fields from their ids in one step.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdalio.app.zhihu.R;

/**
 * View binding for update_dialog.xml: the version text over the cancel and market buttons.
 */
public final class UpdateDialogBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button marketButton;

    private UpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
                                @NonNull Button cancelButton, @NonNull Button marketButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.cancelButton = cancelButton;
        this.marketButton = marketButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.update_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateDialogBinding bind(@NonNull View rootView) {
        // Each field takes whatever findViewById returns, with no check and no exception here; the
        // root is cast to LinearLayout.
        return new UpdateDialogBinding((LinearLayout) rootView, rootView.findViewById(R.id.messageText),
                rootView.findViewById(R.id.cancelButton), rootView.findViewById(R.id.marketButton));
    }
}
