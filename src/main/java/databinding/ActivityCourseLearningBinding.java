/*
 * Holds typed references to the views of the course learning layout: a ConstraintLayout root with
 * a back button, a player in its container, a start text and three Compose hosts for the top bar,
 * body and bottom. inflate builds the layout and hands it to bind, which looks up each id in turn
 * and fails fast on the first one that is absent. Callers use the public fields after bind
 * returns, and every one of them is non-null by then.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixdalio.app.zhihu.R;
import com.ixdalio.garsario.ui.widget.CourseVideoView;

/**
 * View binding for activity_course_learning.xml: top bar, player with its cover and start button, and the body.
 */
public final class ActivityCourseLearningBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View backButton;
    @NonNull
    public final ComposeView body;
    @NonNull
    public final ComposeView bottom;
    @NonNull
    public final CourseVideoView learningPlayer;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final TextView startButton;
    @NonNull
    public final ComposeView topBar;

    /**
     * Private: instances come only from bind, which has already checked every view.
     */
    private ActivityCourseLearningBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton, @NonNull ComposeView body, @NonNull ComposeView bottom, @NonNull CourseVideoView learningPlayer, @NonNull FrameLayout playerContainer, @NonNull TextView startButton, @NonNull ComposeView topBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.body = body;
        this.bottom = bottom;
        this.learningPlayer = learningPlayer;
        this.playerContainer = playerContainer;
        this.startButton = startButton;
        this.topBar = topBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCourseLearningBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout params from, and the
        // root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCourseLearningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done by hand below, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_course_learning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCourseLearningBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the view that was
        // missing.
        int id;
        // Each break leaves this labelled block at once, skipping the remaining lookups and the
        // return.
        missingId: {
            id = R.id.backButton;
            View backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.body;
            ComposeView body = rootView.findViewById(id);
            if (body == null) {
                break missingId;
            }
            id = R.id.bottom;
            ComposeView bottom = rootView.findViewById(id);
            if (bottom == null) {
                break missingId;
            }
            id = R.id.learningPlayer;
            CourseVideoView learningPlayer = rootView.findViewById(id);
            if (learningPlayer == null) {
                break missingId;
            }
            id = R.id.playerContainer;
            FrameLayout playerContainer = rootView.findViewById(id);
            if (playerContainer == null) {
                break missingId;
            }
            id = R.id.startButton;
            TextView startButton = rootView.findViewById(id);
            if (startButton == null) {
                break missingId;
            }
            id = R.id.topBar;
            ComposeView topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException here.
            return new ActivityCourseLearningBinding((ConstraintLayout) rootView, backButton, body, bottom, learningPlayer, playerContainer, startButton, topBar);
        }
        // getResourceName turns the int id into its package:id/name form, so the error names the
        // missing view, for example one ending in id/startButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
