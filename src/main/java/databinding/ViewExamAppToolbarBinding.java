/*
 * Binds the exam toolbar layout, which holds a back image, a number text and a TimerTextView, as
 * non-null fields over its LinearLayout root. inflate builds the tree from
 * R.layout.view_exam_app_toolbar and passes the root to bind. bind resolves each child by id in
 * one pass, so callers never look views up themselves.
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
import com.ixdalio.app.zhihu.R;
import com.ixdalio.exam.ui.widget.TimerTextView;

/**
 * View binding for view_exam_app_toolbar.xml: viewBack, viewNumber, viewTime.
 */
public final class ViewExamAppToolbarBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView viewBack;
    @NonNull
    public final TextView viewNumber;
    @NonNull
    public final TimerTextView viewTime;

    private ViewExamAppToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewBack, @NonNull TextView viewNumber, @NonNull TimerTextView viewTime) {
        this.rootView = rootView;
        this.viewBack = viewBack;
        this.viewNumber = viewNumber;
        this.viewTime = viewTime;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExamAppToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExamAppToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root matching layout params, while attachToRoot stays false
        // so that bind receives the root itself; attaching is the separate step below.
        View root = inflater.inflate(R.layout.view_exam_app_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExamAppToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The first id not found stops the lookup with a NullPointerException naming that id's
        // resource.
        id = R.id.viewBack;
        ImageView viewBack = rootView.findViewById(id);
        if (viewBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.viewNumber;
        TextView viewNumber = rootView.findViewById(id);
        if (viewNumber == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.viewTime;
        TimerTextView viewTime = rootView.findViewById(id);
        if (viewTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast fails with ClassCastException unless the layout's root is a LinearLayout.
        return new ViewExamAppToolbarBinding((LinearLayout) rootView, viewBack, viewNumber, viewTime);
    }
}
