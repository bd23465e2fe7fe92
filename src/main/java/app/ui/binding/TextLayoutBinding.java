/*
 * Wraps the text_layout view tree as its LinearLayout root and one TextView. inflateAndAttach
 * inflates and optionally attaches the layout, then calls bind. bind throws a NullPointerException
 * naming the id when the TextView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import user.LayoutIds;
import user.ResourceIds;

public final class TextLayoutBinding {
    public final LinearLayout root;
    public final TextView textView;

    public TextLayoutBinding(LinearLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static TextLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.text_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TextLayoutBinding bind(View view) {
        // ButtonLayoutBinding also looks up ResourceIds.text, but as a MaterialButton. Here the id
        // must resolve to a TextView, or the cast throws ClassCastException.
        int id = ResourceIds.text;
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            return new TextLayoutBinding((LinearLayout) view, textView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
