/*
 * Typed references to the exercise layout under a LinearLayout root: an ExamAppToolbarView header,
 * a ViewPager2 and a FrameLayout for the answer card. bind checks header, pager and
 * answerCardContainer in that order and throws on the first missing one; inflate always ends in
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.ixdalio.app.zhihu.R;
import com.ixdalio.exam.ui.widget.ExamAppToolbarView;

/**
 * View binding for activity_exercise.xml: header, pager, answerCardContainer.
 */
public final class ActivityExerciseBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ExamAppToolbarView header;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final FrameLayout answerCardContainer;

    private ActivityExerciseBinding(@NonNull LinearLayout rootView, @NonNull ExamAppToolbarView header, @NonNull ViewPager2 pager, @NonNull FrameLayout answerCardContainer) {
        this.rootView = rootView;
        this.header = header;
        this.pager = pager;
        this.answerCardContainer = answerCardContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExerciseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_exercise, parent, false);
        // Runs only when attachToParent is true, and then parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExerciseBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so each error message names the right view.
        int id;
        id = R.id.header;
        ExamAppToolbarView header = rootView.findViewById(id);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.pager;
        // A view with this id that is not a ViewPager2 makes this assignment throw
        // ClassCastException before the null check is reached.
        ViewPager2 pager = rootView.findViewById(id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answerCardContainer;
        FrameLayout answerCardContainer = rootView.findViewById(id);
        if (answerCardContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Casting the root to LinearLayout assumes the layout's top view is one.
        return new ActivityExerciseBinding((LinearLayout) rootView, header, pager, answerCardContainer);
    }
}
