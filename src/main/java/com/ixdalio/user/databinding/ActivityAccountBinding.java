/*
 * Gives the account screen typed access to its top bar, two setting rows and the logout text, all
 * required children of a LinearLayout root. inflate creates the layout detached and attaches it
 * only when asked. Every path ends in bind, which checks the ids in order and throws at the first
 * missing one.
 */
package com.ixdalio.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import com.ixdalio.user.R;
import com.ixdalio.zh.theme.SettingEntryView;

/**
 * View binding for activity_account.xml: the top bar, the change-password and change-phone rows and the cancellation entry.
 */
public final class ActivityAccountBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView topBar;
    @NonNull
    public final SettingEntryView rowUpdatePassword;
    @NonNull
    public final SettingEntryView rowUpdatePhone;
    @NonNull
    public final TextView btnLogout;

    private ActivityAccountBinding(@NonNull LinearLayout rootView, @NonNull ComposeView topBar, @NonNull SettingEntryView rowUpdatePassword, @NonNull SettingEntryView rowUpdatePhone, @NonNull TextView btnLogout) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.rowUpdatePassword = rowUpdatePassword;
        this.rowUpdatePhone = rowUpdatePhone;
        this.btnLogout = btnLogout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here so that the root returned is the layout's own
        // root and parent only supplies layout params. When the caller's attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountBinding bind(@NonNull View rootView) {
        // Reused for each lookup, so each failure builds its message from the id just tried.
        int id;
        id = R.id.topBar;
        // findViewById searches only rootView and its descendants, so an id such as topBar that
        // other layouts also use can't pick up a view from outside this screen.
        ComposeView topBar = rootView.findViewById(id);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rowUpdatePassword;
        SettingEntryView rowUpdatePassword = rootView.findViewById(id);
        if (rowUpdatePassword == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rowUpdatePhone;
        SettingEntryView rowUpdatePhone = rootView.findViewById(id);
        if (rowUpdatePhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btnLogout;
        TextView btnLogout = rootView.findViewById(id);
        if (btnLogout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only when all four views were found; the cast throws ClassCastException if the
        // root given to bind is not a LinearLayout.
        return new ActivityAccountBinding((LinearLayout) rootView, topBar, rowUpdatePassword, rowUpdatePhone, btnLogout);
    }
}
