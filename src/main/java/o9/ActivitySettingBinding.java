/*
 * Binds the views of activity_setting: a ComposeView, five SettingEntryView rows and a sign-out
 * TextView, held in final fields once found. inflate creates the tree and passes its root to bind.
 * bind looks each view up in turn and builds the binding only when all of them are present.
 */
package o9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import com.ixdalio.app.zhihu.R;
import com.ixdalio.zh.theme.SettingEntryView;

/**
 * View binding for activity_setting.xml: the title bar, the setting rows and the sign-out button of the older settings screen.
 */
public final class ActivitySettingBinding {
    /**
     * Exposed only through getRoot; the cast in bind requires the layout's root to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final SettingEntryView profileEntry;
    @NonNull
    public final SettingEntryView accountEntry;
    @NonNull
    public final SettingEntryView notificationEntry;
    @NonNull
    public final SettingEntryView cacheEntry;
    @NonNull
    public final SettingEntryView versionEntry;
    @NonNull
    public final TextView logoutButton;

    /**
     * Private, so instances come only from bind.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView, @NonNull SettingEntryView profileEntry, @NonNull SettingEntryView accountEntry, @NonNull SettingEntryView notificationEntry, @NonNull SettingEntryView cacheEntry, @NonNull SettingEntryView versionEntry, @NonNull TextView logoutButton) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.profileEntry = profileEntry;
        this.accountEntry = accountEntry;
        this.notificationEntry = notificationEntry;
        this.cacheEntry = cacheEntry;
        this.versionEntry = versionEntry;
        this.logoutButton = logoutButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false stops the inflater from adding the view, so the addView below adds it
        // only when asked; passing parent still lets the root's layout attributes resolve against
        // it.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so after a break id still holds the id that was
        // not found; the labelled block lets all seven checks share one throw.
        missingId: {
            id = R.id.compose_view;
            ComposeView composeView = rootView.findViewById(id);
            if (composeView == null) {
                break missingId;
            }
            id = R.id.profile_entry;
            SettingEntryView profileEntry = rootView.findViewById(id);
            if (profileEntry == null) {
                break missingId;
            }
            id = R.id.account_entry;
            SettingEntryView accountEntry = rootView.findViewById(id);
            if (accountEntry == null) {
                break missingId;
            }
            id = R.id.notification_entry;
            SettingEntryView notificationEntry = rootView.findViewById(id);
            if (notificationEntry == null) {
                break missingId;
            }
            id = R.id.cache_entry;
            SettingEntryView cacheEntry = rootView.findViewById(id);
            if (cacheEntry == null) {
                break missingId;
            }
            id = R.id.version_entry;
            SettingEntryView versionEntry = rootView.findViewById(id);
            if (versionEntry == null) {
                break missingId;
            }
            id = R.id.logout_button;
            TextView logoutButton = rootView.findViewById(id);
            if (logoutButton == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the cast throws if the layout's top
            // element is not a LinearLayout.
            return new ActivitySettingBinding((LinearLayout) rootView, composeView, profileEntry, accountEntry, notificationEntry, cacheEntry, versionEntry, logoutButton);
        }
        // getResourceName turns the numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
