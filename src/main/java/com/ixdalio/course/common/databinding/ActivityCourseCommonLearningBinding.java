/*
 * Binds the views of one inflated layout to typed fields. inflate creates the layout, optionally
 * adds it to a parent, and hands it to bind. bind finds seven required views by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The root
 * must be a LinearLayout, since bind casts it to one, and the root itself is reachable only
 * through getRoot.
 */
package com.ixdalio.course.common.databinding;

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
 * View binding for activity_course_common_learning.xml.
 */
public final class ActivityCourseCommonLearningBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView learningCourseName;
    @NonNull
    public final CourseVideoView learningPlayer;
    @NonNull
    public final FrameLayout learningPlayerContainer;
    @NonNull
    public final LinearLayout learningStart;
    @NonNull
    public final TextView learningStartText;
    @NonNull
    public final ComposeView learningTabs;
    @NonNull
    public final ComposeView learningTitleBar;

    /**
     * Only bind calls this, so every field is a view already found under rootView.
     */
    private ActivityCourseCommonLearningBinding(@NonNull LinearLayout rootView, @NonNull ComposeView learningCourseName, @NonNull CourseVideoView learningPlayer, @NonNull FrameLayout learningPlayerContainer, @NonNull LinearLayout learningStart, @NonNull TextView learningStartText, @NonNull ComposeView learningTabs, @NonNull ComposeView learningTitleBar) {
        this.rootView = rootView;
        this.learningCourseName = learningCourseName;
        this.learningPlayer = learningPlayer;
        this.learningPlayerContainer = learningPlayerContainer;
        this.learningStart = learningStart;
        this.learningStartText = learningStartText;
        this.learningTabs = learningTabs;
        this.learningTitleBar = learningTitleBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCourseCommonLearningBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params derived from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCourseCommonLearningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params suited to
        // parent, while adding it stays under attachToParent; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_course_common_learning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCourseCommonLearningBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // A labelled block: break leaves it at the first failed lookup and skips the constructor.
        missingId: {
            id = R.id.learningCourseName;
            ComposeView learningCourseName = rootView.findViewById(id);
            if (learningCourseName == null) {
                break missingId;
            }
            id = R.id.learningPlayer;
            CourseVideoView learningPlayer = rootView.findViewById(id);
            if (learningPlayer == null) {
                break missingId;
            }
            id = R.id.learningPlayerContainer;
            FrameLayout learningPlayerContainer = rootView.findViewById(id);
            if (learningPlayerContainer == null) {
                break missingId;
            }
            id = R.id.learningStart;
            LinearLayout learningStart = rootView.findViewById(id);
            if (learningStart == null) {
                break missingId;
            }
            id = R.id.learningStartText;
            TextView learningStartText = rootView.findViewById(id);
            if (learningStartText == null) {
                break missingId;
            }
            id = R.id.learningTabs;
            ComposeView learningTabs = rootView.findViewById(id);
            if (learningTabs == null) {
                break missingId;
            }
            id = R.id.learningTitleBar;
            ComposeView learningTitleBar = rootView.findViewById(id);
            if (learningTitleBar == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed; a root that is not a LinearLayout fails
            // here with a ClassCastException.
            return new ActivityCourseCommonLearningBinding((LinearLayout) rootView, learningCourseName, learningPlayer, learningPlayerContainer, learningStart, learningStartText, learningTabs, learningTitleBar);
        }
        // getResourceName gives the package:type/entry form, e.g. ending in id/learningTabs when
        // that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

