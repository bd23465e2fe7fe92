/*
 * Inflates or wraps the question grid layout: a LinearLayout with a title TextView above a
 * RecyclerView. bind finds both by ID, title first, and throws a NullPointerException naming the
 * first missing view. The RecyclerView is handed out with no adapter or layout manager set here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for question_grid.xml: title, grid.
 */
public final class QuestionGridBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView grid;

    private QuestionGridBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull RecyclerView grid) {
        this.rootView = rootView;
        this.title = title;
        this.grid = grid;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestionGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuestionGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.question_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuestionGridBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.title;
        TextView title = rootView.findViewById(id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.grid;
        RecyclerView grid = rootView.findViewById(id);
        if (grid == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new QuestionGridBinding((LinearLayout) rootView, title, grid);
    }
}
