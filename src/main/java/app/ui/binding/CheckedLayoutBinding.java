/*
 * Wraps the checked_layout view tree as its root LinearLayout and the CheckedTextView found under
 * checked_text_view. inflateAndAttach inflates the layout and optionally attaches it, then
 * delegates to bind. bind builds the binding, or throws a NullPointerException naming the missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import user.LayoutIds;
import user.ResourceIds;

public final class CheckedLayoutBinding {
    public final LinearLayout root;
    public final CheckedTextView checkedTextView;

    public CheckedLayoutBinding(LinearLayout root, CheckedTextView checkedTextView) {
        this.root = root;
        this.checkedTextView = checkedTextView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CheckedLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.checked_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CheckedLayoutBinding bind(View view) {
        int id = ResourceIds.checked_text_view;
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(id);
        if (checkedTextView != null) {
            // The root is cast to LinearLayout, so passing bind a view of another type throws
            // ClassCastException.
            return new CheckedLayoutBinding((LinearLayout) view, checkedTextView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
