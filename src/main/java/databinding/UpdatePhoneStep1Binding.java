/*
 * Wraps the phone-update step layout so callers get its four child views as typed, non-null fields
 * instead of searching the view tree. Both inflate methods build the tree from
 * R.layout.update_phone_step1 and hand its root to bind, and a caller can also pass an already
 * inflated root to bind. bind looks up each child by id once and checks it. The root is exposed
 * through getRoot, for example for setContentView or for adding it to a container.
 */
package databinding;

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
import com.ixdalio.zh.theme.TextFieldView;

/**
 * View binding for update_phone_step1.xml: the top bar, the masked current phone, the SMS code field and the next button.
 */
public final class UpdatePhoneStep1Binding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView updateTitle;
    @NonNull
    public final TextView updatePhone;
    @NonNull
    public final TextFieldView updateSmsCode;
    @NonNull
    public final Button updateNext;

    /**
     * Private, so every instance comes from bind, which has already checked every view for null.
     */
    private UpdatePhoneStep1Binding(@NonNull LinearLayout rootView, @NonNull ComposeView updateTitle, @NonNull TextView updatePhone, @NonNull TextFieldView updateSmsCode, @NonNull Button updateNext) {
        this.rootView = rootView;
        this.updateTitle = updateTitle;
        this.updatePhone = updatePhone;
        this.updateSmsCode = updateSmsCode;
        this.updateNext = updateNext;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdatePhoneStep1Binding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdatePhoneStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are generated for it, but attachToRoot
        // is false. Attaching happens in the next step, so bind always receives the inflated root
        // and never the parent.
        View root = inflater.inflate(R.layout.update_phone_step1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdatePhoneStep1Binding bind(@NonNull View rootView) {
        int id;
        // Views are checked in order, and the first missing id aborts with its resource name. For
        // example, a root without update_sms_code fails there even if update_next exists.
        id = R.id.update_title;
        ComposeView updateTitle = rootView.findViewById(id);
        if (updateTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.update_phone;
        TextView updatePhone = rootView.findViewById(id);
        if (updatePhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.update_sms_code;
        TextFieldView updateSmsCode = rootView.findViewById(id);
        if (updateSmsCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.update_next;
        Button updateNext = rootView.findViewById(id);
        if (updateNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout; any other root type fails here with ClassCastException.
        return new UpdatePhoneStep1Binding((LinearLayout) rootView, updateTitle, updatePhone, updateSmsCode, updateNext);
    }
}
