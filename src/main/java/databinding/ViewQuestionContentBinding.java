/*
 * Binds the question content layout: two TextViews for the type and the content, and a FrameLayout
 * container, all held over a LinearLayout root. inflate builds the tree from
 * R.layout.view_question_content and passes the root to bind. bind looks up each child once by id,
 * so later code reads the fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for view_question_content.xml: typeText, contentText, answerContainer.
 */
public final class ViewQuestionContentBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final FrameLayout answerContainer;

    private ViewQuestionContentBinding(@NonNull LinearLayout rootView, @NonNull TextView typeText, @NonNull TextView contentText, @NonNull FrameLayout answerContainer) {
        this.rootView = rootView;
        this.typeText = typeText;
        this.contentText = contentText;
        this.answerContainer = answerContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewQuestionContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewQuestionContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so bind gets the inflated root rather
        // than the parent; the parent only supplies layout params until the explicit addView.
        View root = inflater.inflate(R.layout.view_question_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewQuestionContentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and stop at the first missing view, whose resource name goes
        // into the exception message.
        id = R.id.typeText;
        TextView typeText = rootView.findViewById(id);
        if (typeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.contentText;
        TextView contentText = rootView.findViewById(id);
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answerContainer;
        FrameLayout answerContainer = rootView.findViewById(id);
        if (answerContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ViewQuestionContentBinding((LinearLayout) rootView, typeText, contentText, answerContainer);
    }
}
