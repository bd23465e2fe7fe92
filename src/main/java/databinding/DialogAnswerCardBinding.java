/*
 * Inflates or wraps the answer card dialog layout: a FrameLayout root around a LinearLayout sheet,
 * two count TextViews, a RecyclerView list and a submit button. Both inflate overloads finish in
 * bind, which looks up the five views in a fixed order and throws a NullPointerException naming
 * the first that is absent. The returned object only stores these references; it sets no text,
 * adapter or click listener.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for dialog_answer_card.xml: sheet, answeredCount, unansweredCount, questionList, submitButton.
 */
public final class DialogAnswerCardBinding {
    /**
     * The outer frame is distinct from sheet; getRoot returns this FrameLayout, not the sheet
     * inside it.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout sheet;
    @NonNull
    public final TextView answeredCount;
    @NonNull
    public final TextView unansweredCount;
    @NonNull
    public final RecyclerView questionList;
    @NonNull
    public final Button submitButton;

    private DialogAnswerCardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout sheet, @NonNull TextView answeredCount, @NonNull TextView unansweredCount, @NonNull RecyclerView questionList, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.sheet = sheet;
        this.answeredCount = answeredCount;
        this.unansweredCount = unansweredCount;
        this.questionList = questionList;
        this.submitButton = submitButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAnswerCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAnswerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_answer_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAnswerCardBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.sheet;
        LinearLayout sheet = rootView.findViewById(id);
        if (sheet == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.answeredCount;
        TextView answeredCount = rootView.findViewById(id);
        if (answeredCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.unansweredCount;
        TextView unansweredCount = rootView.findViewById(id);
        if (unansweredCount == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.questionList;
        RecyclerView questionList = rootView.findViewById(id);
        if (questionList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.submitButton;
        Button submitButton = rootView.findViewById(id);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new DialogAnswerCardBinding((FrameLayout) rootView, sheet, answeredCount, unansweredCount, questionList, submitButton);
    }
}
