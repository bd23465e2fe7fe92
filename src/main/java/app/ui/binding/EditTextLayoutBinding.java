/*
 * Wraps the edit_text_layout view tree as its LinearLayout root with an EditText, a TextView label
 * and a ComposeView. inflate and inflateAndAttach both end in bind. bind checks the input field,
 * then the label, then the ComposeView, and stops at the first one missing. It then throws a
 * NullPointerException carrying that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import user.LayoutIds;
import user.ResourceIds;

public final class EditTextLayoutBinding {
    public final LinearLayout root;
    public final EditText inputField;
    public final TextView label;
    public final ComposeView composeView;

    public EditTextLayoutBinding(LinearLayout root, EditText inputField, TextView label, ComposeView composeView) {
        this.root = root;
        this.inputField = inputField;
        this.label = label;
        this.composeView = composeView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static EditTextLayoutBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static EditTextLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed even when attachToParent is false so the inflated root can take layout
        // parameters from it. Attaching itself is done by addView.
        View view = inflater.inflate(LayoutIds.edit_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static EditTextLayoutBinding bind(View view) {
        // id is reassigned before each lookup. If inputField and label are found but the
        // ComposeView is not, id is edit_text_compose_view when the exception is built.
        int id = ResourceIds.input_field;
        EditText inputField = (EditText) view.findViewById(id);
        if (inputField != null) {
            id = ResourceIds.label;
            TextView label = (TextView) view.findViewById(id);
            if (label != null) {
                id = ResourceIds.edit_text_compose_view;
                ComposeView composeView = (ComposeView) view.findViewById(id);
                if (composeView != null) {
                    // The root is cast to LinearLayout, so bind throws ClassCastException if it is
                    // given a root of another type.
                    return new EditTextLayoutBinding((LinearLayout) view, inputField, label, composeView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
