/*
 * Inflates or wraps one settings row layout: a LinearLayout holding an icon, a title, a text
 * value, an avatar image, a decoration view, a right arrow and a SwitchCompat. bind resolves all
 * seven children by ID in a fixed order and throws a NullPointerException naming the first missing
 * one, so every binding built here carries every child view. The class sets no visibility, content
 * or listeners; it only hands out the references and the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for setting_entry_view.xml: one row of the older settings screen.
 */
public final class SettingEntryViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView viewIcon;
    @NonNull
    public final TextView viewTitle;
    @NonNull
    public final TextView viewValue;
    /**
     * viewValue and viewAvatarValue are separate views, one a TextView and one an ImageView, and
     * both are always present in a built binding.
     */
    @NonNull
    public final ImageView viewAvatarValue;
    @NonNull
    public final View viewDecoration;
    @NonNull
    public final ImageView viewRightArrow;
    @NonNull
    public final SwitchCompat viewSwitch;

    private SettingEntryViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewIcon, @NonNull TextView viewTitle, @NonNull TextView viewValue, @NonNull ImageView viewAvatarValue, @NonNull View viewDecoration, @NonNull ImageView viewRightArrow, @NonNull SwitchCompat viewSwitch) {
        this.rootView = rootView;
        this.viewIcon = viewIcon;
        this.viewTitle = viewTitle;
        this.viewValue = viewValue;
        this.viewAvatarValue = viewAvatarValue;
        this.viewDecoration = viewDecoration;
        this.viewRightArrow = viewRightArrow;
        this.viewSwitch = viewSwitch;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingEntryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingEntryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_entry_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingEntryViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go icon, title, value, avatar value, decoration, right arrow, switch. id is
        // reassigned at each step, so a break reports the first absence; for example, a layout
        // missing only view_switch passes six checks and names view_switch.
        missingId: {
            id = R.id.view_icon;
            ImageView viewIcon = rootView.findViewById(id);
            if (viewIcon == null) {
                break missingId;
            }
            id = R.id.view_title;
            TextView viewTitle = rootView.findViewById(id);
            if (viewTitle == null) {
                break missingId;
            }
            id = R.id.view_value;
            TextView viewValue = rootView.findViewById(id);
            if (viewValue == null) {
                break missingId;
            }
            id = R.id.view_avatar_value;
            ImageView viewAvatarValue = rootView.findViewById(id);
            if (viewAvatarValue == null) {
                break missingId;
            }
            id = R.id.view_decoration;
            View viewDecoration = rootView.findViewById(id);
            if (viewDecoration == null) {
                break missingId;
            }
            id = R.id.view_right_arrow;
            ImageView viewRightArrow = rootView.findViewById(id);
            if (viewRightArrow == null) {
                break missingId;
            }
            id = R.id.view_switch;
            SwitchCompat viewSwitch = rootView.findViewById(id);
            if (viewSwitch == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded; the root must be a LinearLayout or
            // this cast throws ClassCastException.
            return new SettingEntryViewBinding((LinearLayout) rootView, viewIcon, viewTitle, viewValue, viewAvatarValue, viewDecoration, viewRightArrow, viewSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
