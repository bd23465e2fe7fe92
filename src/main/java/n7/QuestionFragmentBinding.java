/*
 * Binds the views of the question_fragment layout. inflate builds the view tree and hands its root
 * to bind, which looks up the single required QuestionContentView and fails at once when it is
 * absent. The root is cast to NestedScrollView, so the layout's top element must be one.
 */
package n7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import com.ixdalio.app.zhihu.R;
import com.ixdalio.exam.ui.widget.QuestionContentView;

/**
 * View binding for question_fragment.xml: questionContent.
 */
public final class QuestionFragmentBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final QuestionContentView questionContent;

    private QuestionFragmentBinding(@NonNull NestedScrollView rootView, @NonNull QuestionContentView questionContent) {
        this.rootView = rootView;
        this.questionContent = questionContent;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuestionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the root's layout params resolve against parent while the
        // add happens only when requested below.
        View root = inflater.inflate(R.layout.question_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuestionFragmentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.questionContent;
        QuestionContentView questionContent = rootView.findViewById(id);
        if (questionContent == null) {
            // The message names the missing id's resource, so a mismatched layout is easy to
            // trace.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new QuestionFragmentBinding((NestedScrollView) rootView, questionContent);
    }
}
