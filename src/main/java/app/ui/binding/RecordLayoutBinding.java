/*
 * Wraps the record_layout view tree as its LinearLayout root, a FragmentContainerView and a
 * ComposeView. inflate delegates to inflateAndAttach with a null parent. inflateAndAttach inflates
 * the layout, optionally attaches it, and calls bind. bind requires both children and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;

import user.LayoutIds;
import user.ResourceIds;

public final class RecordLayoutBinding {
    public final LinearLayout root;
    public final FragmentContainerView fragmentContainer;
    public final ComposeView composeView;

    public RecordLayoutBinding(LinearLayout root, FragmentContainerView fragmentContainer, ComposeView composeView) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.composeView = composeView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static RecordLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root is detached and has no
        // parent-derived layout parameters.
        return inflateAndAttach(inflater, null, false);
    }

    public static RecordLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.record_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecordLayoutBinding bind(View view) {
        // The ComposeView is looked up only after the fragment container is found. id therefore
        // always names the lookup that failed.
        int id = ResourceIds.record_fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView) view.findViewById(id);
        if (fragmentContainer != null) {
            id = ResourceIds.record_compose_view;
            ComposeView composeView = (ComposeView) view.findViewById(id);
            if (composeView != null) {
                return new RecordLayoutBinding((LinearLayout) view, fragmentContainer, composeView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
