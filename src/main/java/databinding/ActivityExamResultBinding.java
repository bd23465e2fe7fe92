/*
 * Typed references to the exam result layout under a LinearLayout root: a Compose top bar, a
 * result image, score and result texts and a retry button. inflate goes through bind, which looks
 * the five views up in order and throws at once on the first one missing, so a returned binding
 * has all of them. Unlike the labelled-block bindings beside it, each check throws on its own,
 * with the same outcome.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for activity_exam_result.xml: topBar, resultImage, scoreText, resultText, retryButton.
 */
public final class ActivityExamResultBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView topBar;
    @NonNull
    public final ImageView resultImage;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView resultText;
    @NonNull
    public final Button retryButton;

    /**
     * Private: bind is the only way in, so every field has passed its null check.
     */
    private ActivityExamResultBinding(@NonNull LinearLayout rootView, @NonNull ComposeView topBar, @NonNull ImageView resultImage, @NonNull TextView scoreText, @NonNull TextView resultText, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.resultImage = resultImage;
        this.scoreText = scoreText;
        this.resultText = resultText;
        this.retryButton = retryButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExamResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExamResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; when attachToParent is true the view is added
        // below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_exam_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExamResultBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the error can name the view.
        id = R.id.topBar;
        ComposeView topBar = rootView.findViewById(id);
        if (topBar == null) {
            // Throws straight away, so later views are never looked up; getResourceName turns the
            // int into its readable resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.resultImage;
        ImageView resultImage = rootView.findViewById(id);
        if (resultImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scoreText;
        TextView scoreText = rootView.findViewById(id);
        if (scoreText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.resultText;
        TextView resultText = rootView.findViewById(id);
        if (resultText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.retryButton;
        Button retryButton = rootView.findViewById(id);
        if (retryButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityExamResultBinding((LinearLayout) rootView, topBar, resultImage, scoreText, resultText, retryButton);
    }
}
