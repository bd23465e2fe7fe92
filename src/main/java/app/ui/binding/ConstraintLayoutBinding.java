/*
 * Wraps the constraint_layout view tree as its ConstraintLayout root with a fragment container,
 * three TextViews and a ComposeView. inflate and inflateAndAttach both end in bind. bind looks up
 * the five children in a fixed order and builds the binding only if every one is present.
 * Otherwise it throws a NullPointerException whose message carries the resource name of the first
 * child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import user.LayoutIds;
import user.ResourceIds;

public final class ConstraintLayoutBinding {
    public final ConstraintLayout root;
    public final FragmentContainerView fragmentContainer;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final ComposeView composeView;

    public ConstraintLayoutBinding(ConstraintLayout root, FragmentContainerView fragmentContainer, TextView titleView, TextView subtitleView, TextView detailView, ComposeView composeView) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.composeView = composeView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent with no attaching, so the root is left detached and gets no layout
     * parameters from a parent.
     */
    public static ConstraintLayoutBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ConstraintLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.constraint_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ConstraintLayoutBinding bind(View view) {
        // id is reassigned before each lookup, so when a check fails it still holds the id of the
        // view that was not found. If titleView is found but subtitleView is not, the message
        // names subtitle_view, and the later lookups never run.
        int id = ResourceIds.constraint_fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView) view.findViewById(id);
        if (fragmentContainer != null) {
            id = ResourceIds.title_view;
            TextView titleView = (TextView) view.findViewById(id);
            if (titleView != null) {
                id = ResourceIds.subtitle_view;
                TextView subtitleView = (TextView) view.findViewById(id);
                if (subtitleView != null) {
                    id = ResourceIds.detail_view;
                    TextView detailView = (TextView) view.findViewById(id);
                    if (detailView != null) {
                        id = ResourceIds.constraint_compose_view;
                        ComposeView composeView = (ComposeView) view.findViewById(id);
                        if (composeView != null) {
                            // Casting view to ConstraintLayout throws ClassCastException if bind
                            // is given a root of another type.
                            return new ConstraintLayoutBinding((ConstraintLayout) view, fragmentContainer, titleView, subtitleView, detailView, composeView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
