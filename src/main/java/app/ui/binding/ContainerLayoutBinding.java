/*
 * Wraps the container_layout view tree as its LinearLayout root, a FragmentContainerView and a
 * ComposeView. inflate passes a null parent to inflateAndAttach, which inflates the layout,
 * optionally adds it to the parent, and calls bind. bind requires both children and reports the
 * first one missing in a NullPointerException.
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

public final class ContainerLayoutBinding {
    public final LinearLayout root;
    public final FragmentContainerView fragmentContainer;
    public final ComposeView composeView;

    public ContainerLayoutBinding(LinearLayout root, FragmentContainerView fragmentContainer, ComposeView composeView) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.composeView = composeView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Uses a null parent and no attaching, so the caller must place the returned root itself.
     */
    public static ContainerLayoutBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ContainerLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.container_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ContainerLayoutBinding bind(View view) {
        // id moves to container_compose_view only after the fragment container is found. A failure
        // therefore names whichever of the two lookups came up empty.
        int id = ResourceIds.container_fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView) view.findViewById(id);
        if (fragmentContainer != null) {
            id = ResourceIds.container_compose_view;
            ComposeView composeView = (ComposeView) view.findViewById(id);
            if (composeView != null) {
                return new ContainerLayoutBinding((LinearLayout) view, fragmentContainer, composeView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
