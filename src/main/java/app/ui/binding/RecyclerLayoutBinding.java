/*
 * Wraps the recycler_layout view tree as its LinearLayout root, a title TextView and a
 * RecyclerView. inflateAndAttach inflates the layout, adds it to the parent if asked, and passes
 * the root to bind. bind builds the binding when both views are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import user.LayoutIds;
import user.ResourceIds;

public final class RecyclerLayoutBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public RecyclerLayoutBinding(LinearLayout root, TextView titleView, RecyclerView recyclerView) {
        this.root = root;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static RecyclerLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.recycler_layout, parent, false);
        // When attachToParent is true, a null parent fails at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecyclerLayoutBinding bind(View view) {
        // id is reassigned before the RecyclerView lookup. A missing title is reported as
        // recycler_title, and a missing list as recycler_view.
        int id = ResourceIds.recycler_title;
        TextView titleView = (TextView) view.findViewById(id);
        if (titleView != null) {
            id = ResourceIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView != null) {
                return new RecyclerLayoutBinding((LinearLayout) view, titleView, recyclerView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
