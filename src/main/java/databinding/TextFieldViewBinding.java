/*
 * Inflates or wraps a text field layout: a LinearLayout with a label, an EditText, two action
 * ImageViews, an action TextView and a decoration view. bind finds all six by ID in order and
 * throws a NullPointerException naming the first missing one, so a returned binding always has
 * every view. The class sets no listeners or input types; it only exposes references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for text_field_view.xml: label, input, clear/eye/text actions and the underline.
 */
public final class TextFieldViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView viewLabel;
    @NonNull
    public final EditText viewEdit;
    @NonNull
    public final ImageView viewActionClear;
    @NonNull
    public final ImageView viewActionEye;
    @NonNull
    public final TextView viewActionText;
    /**
     * Uses the same R.id.view_decoration as SettingEntryViewBinding; findViewById searches only
     * under the given root, so the two layouts do not clash.
     */
    @NonNull
    public final View viewDecoration;

    private TextFieldViewBinding(@NonNull LinearLayout rootView, @NonNull TextView viewLabel, @NonNull EditText viewEdit, @NonNull ImageView viewActionClear, @NonNull ImageView viewActionEye, @NonNull TextView viewActionText, @NonNull View viewDecoration) {
        this.rootView = rootView;
        this.viewLabel = viewLabel;
        this.viewEdit = viewEdit;
        this.viewActionClear = viewActionClear;
        this.viewActionEye = viewActionEye;
        this.viewActionText = viewActionText;
        this.viewDecoration = viewDecoration;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextFieldViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextFieldViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_field_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextFieldViewBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup and the block is left on the first null. For example,
        // a layout lacking view_action_eye passes label, edit and clear, then breaks, and the
        // message names view_action_eye.
        missingId: {
            id = R.id.view_label;
            TextView viewLabel = rootView.findViewById(id);
            if (viewLabel == null) {
                break missingId;
            }
            id = R.id.view_edit;
            EditText viewEdit = rootView.findViewById(id);
            if (viewEdit == null) {
                break missingId;
            }
            id = R.id.view_action_clear;
            ImageView viewActionClear = rootView.findViewById(id);
            if (viewActionClear == null) {
                break missingId;
            }
            id = R.id.view_action_eye;
            ImageView viewActionEye = rootView.findViewById(id);
            if (viewActionEye == null) {
                break missingId;
            }
            id = R.id.view_action_text;
            TextView viewActionText = rootView.findViewById(id);
            if (viewActionText == null) {
                break missingId;
            }
            id = R.id.view_decoration;
            View viewDecoration = rootView.findViewById(id);
            if (viewDecoration == null) {
                break missingId;
            }
            return new TextFieldViewBinding((LinearLayout) rootView, viewLabel, viewEdit, viewActionClear, viewActionEye, viewActionText, viewDecoration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
