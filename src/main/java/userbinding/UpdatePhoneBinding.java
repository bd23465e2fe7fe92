/*
 * Binds the views of one layout to typed fields. inflate builds the layout and passes its root to
 * bind, which looks up each required child by id. If a child is missing, bind throws a
 * NullPointerException that names the id, and it casts the root to LinearLayout. Callers then read
 * the fields directly and use getRoot for the view to show.
 */
package userbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import com.ixdalio.app.zhihu.R;
import com.ixdalio.zh.theme.TextFieldView;

/**
 * View binding for update_phone.xml: the top bar, the new phone field, the SMS code field and the confirm button.
 */
public final class UpdatePhoneBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final TextFieldView phone;
    @NonNull
    public final TextFieldView updateSmsCode;
    @NonNull
    public final Button confirm;

    private UpdatePhoneBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView, @NonNull TextFieldView phone, @NonNull TextFieldView updateSmsCode, @NonNull Button confirm) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.phone = phone;
        this.updateSmsCode = updateSmsCode;
        this.confirm = confirm;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ parameters of the root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdatePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false and added by hand below, so bind receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.update_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdatePhoneBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so the error message names whichever lookup
        // failed.
        int id;
        id = R.id.update_phone_compose_view;
        ComposeView composeView = rootView.findViewById(id);
        if (composeView == null) {
            // getResourceName turns the numeric id back into its full resource name for the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.update_phone_new;
        TextFieldView phone = rootView.findViewById(id);
        if (phone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.update_phone_sms_code;
        TextFieldView updateSmsCode = rootView.findViewById(id);
        if (updateSmsCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.update_phone_confirm;
        Button confirm = rootView.findViewById(id);
        if (confirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new UpdatePhoneBinding((LinearLayout) rootView, composeView, phone, updateSmsCode, confirm);
    }
}
