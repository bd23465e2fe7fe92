/*
 * Exposes the change-password screen's top bar, three TextFieldView inputs and submit button as
 * non-null fields over a LinearLayout root. Control runs from inflate, which inflates detached and
 * attaches on request, into bind. bind checks five ids in order and throws NullPointerException
 * naming the first that is absent, so a binding never has a null field.
 */
package com.ixdalio.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import com.ixdalio.user.R;
import com.ixdalio.zh.theme.TextFieldView;

/**
 * View binding for activity_update_password.xml: the top bar, the old/new/confirm password fields and the submit button.
 */
public final class ActivityUpdatePasswordBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView topBar;
    @NonNull
    public final TextFieldView etOldPassword;
    @NonNull
    public final TextFieldView etNewPassword;
    @NonNull
    public final TextFieldView etConfirmPassword;
    @NonNull
    public final Button btnSubmit;

    private ActivityUpdatePasswordBinding(@NonNull LinearLayout rootView, @NonNull ComposeView topBar, @NonNull TextFieldView etOldPassword, @NonNull TextFieldView etNewPassword, @NonNull TextFieldView etConfirmPassword, @NonNull Button btnSubmit) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.etOldPassword = etOldPassword;
        this.etNewPassword = etNewPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.btnSubmit = btnSubmit;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view as the layout's root whether or not a parent
        // is given. With attachToParent true the parent must be non-null, since addView is called
        // on it.
        View root = inflater.inflate(R.layout.activity_update_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
        // Carries the id last tried into each error message. Checks run top to bottom, so if both
        // etNewPassword and btnSubmit are absent, only etNewPassword is reported.
        int id;
        id = R.id.topBar;
        ComposeView topBar = rootView.findViewById(id);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.etOldPassword;
        // The three password fields share one type, so a layout that swapped their ids would still
        // bind; the ids alone decide which field is which.
        TextFieldView etOldPassword = rootView.findViewById(id);
        if (etOldPassword == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.etNewPassword;
        TextFieldView etNewPassword = rootView.findViewById(id);
        if (etNewPassword == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.etConfirmPassword;
        TextFieldView etConfirmPassword = rootView.findViewById(id);
        if (etConfirmPassword == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btnSubmit;
        Button btnSubmit = rootView.findViewById(id);
        if (btnSubmit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Only reached with all five views present; the root must be a LinearLayout or the cast
        // throws ClassCastException.
        return new ActivityUpdatePasswordBinding((LinearLayout) rootView, topBar, etOldPassword, etNewPassword, etConfirmPassword, btnSubmit);
    }
}
