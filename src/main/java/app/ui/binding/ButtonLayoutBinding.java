/*
 * Wraps the button_layout view tree as its root LinearLayout and a MaterialButton found under
 * ResourceIds.text. inflateAndAttach inflates the layout, adds it to the parent if asked, and
 * hands the root to bind. bind throws a NullPointerException naming the id when the button is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import user.LayoutIds;
import user.ResourceIds;

public final class ButtonLayoutBinding {
    public final LinearLayout root;
    public final MaterialButton button;

    public ButtonLayoutBinding(LinearLayout root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which is what bind
        // expects. parent only supplies layout parameters, and attaching is done separately
        // through addView.
        View view = inflater.inflate(LayoutIds.button_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ButtonLayoutBinding bind(View view) {
        int id = ResourceIds.text;
        // ResourceIds.text is also the id that TextLayoutBinding reads as a TextView. In this
        // layout the id must resolve to a MaterialButton, or the cast throws ClassCastException.
        MaterialButton button = (MaterialButton) view.findViewById(id);
        if (button != null) {
            return new ButtonLayoutBinding((LinearLayout) view, button);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
