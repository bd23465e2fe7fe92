/*
 * Typed view references for the project learning layout, rooted in a LinearLayout: the player and
 * its container, a start area with its text, and Compose hosts for the cover title, tab content
 * and toolbar. inflate always goes through bind, which checks the seven ids in declaration order
 * and stops at the first one not found. Once bind returns, each field points at a view of that
 * layout and none is null.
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
import androidx.compose.ui.platform.ComposeView;
import com.ixdalio.app.zhihu.R;
import com.ixdalio.garsario.ui.widget.CourseVideoView;

/**
 * View binding for activity_course_pro_learning.xml.
 */
public final class ActivityCourseProLearningBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView coverTitle;
    @NonNull
    public final CourseVideoView learningPlayer;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final LinearLayout startLayout;
    @NonNull
    public final TextView startText;
    @NonNull
    public final ComposeView tabContent;
    @NonNull
    public final ComposeView toolbar;

    /**
     * Reached only through bind, after all seven lookups have succeeded.
     */
    private ActivityCourseProLearningBinding(@NonNull LinearLayout rootView, @NonNull ComposeView coverTitle, @NonNull CourseVideoView learningPlayer, @NonNull FrameLayout playerContainer, @NonNull LinearLayout startLayout, @NonNull TextView startText, @NonNull ComposeView tabContent, @NonNull ComposeView toolbar) {
        this.rootView = rootView;
        this.coverTitle = coverTitle;
        this.learningPlayer = learningPlayer;
        this.playerContainer = playerContainer;
        this.startLayout = startLayout;
        this.startText = startText;
        this.tabContent = tabContent;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCourseProLearningBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCourseProLearningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; the view is added by hand only when asked, and
        // then parent must not be null.
        View root = inflater.inflate(R.layout.activity_course_pro_learning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCourseProLearningBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so on failure it is the id of the view that was not found.
        int id;
        // A break jumps past the return to the error code after this block.
        missingId: {
            id = R.id.coverTitle;
            ComposeView coverTitle = rootView.findViewById(id);
            if (coverTitle == null) {
                break missingId;
            }
            id = R.id.learningPlayer;
            // findViewById searches the whole tree under rootView, so the player may sit at any
            // depth.
            CourseVideoView learningPlayer = rootView.findViewById(id);
            if (learningPlayer == null) {
                break missingId;
            }
            id = R.id.playerContainer;
            FrameLayout playerContainer = rootView.findViewById(id);
            if (playerContainer == null) {
                break missingId;
            }
            id = R.id.startLayout;
            LinearLayout startLayout = rootView.findViewById(id);
            if (startLayout == null) {
                break missingId;
            }
            id = R.id.startText;
            TextView startText = rootView.findViewById(id);
            if (startText == null) {
                break missingId;
            }
            id = R.id.tabContent;
            ComposeView tabContent = rootView.findViewById(id);
            if (tabContent == null) {
                break missingId;
            }
            id = R.id.toolbar;
            ComposeView toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // If the layout's root is not a LinearLayout, this cast throws ClassCastException.
            return new ActivityCourseProLearningBinding((LinearLayout) rootView, coverTitle, learningPlayer, playerContainer, startLayout, startText, tabContent, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view ends binding with a NullPointerException naming it: "Missing required
        // view with ID: " followed by that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

