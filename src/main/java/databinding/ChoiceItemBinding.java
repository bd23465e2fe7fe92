/*
 * Inflates or wraps one choice item, a LinearLayout with two TextViews for the choice code and its
 * content. bind looks up both by ID and throws a NullPointerException naming the first one
 * missing, so a returned object always holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for choice_item.xml: choiceCode, choiceContent.
 */
public final class ChoiceItemBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView choiceCode;
    @NonNull
    public final TextView choiceContent;

    private ChoiceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView choiceCode, @NonNull TextView choiceContent) {
        this.rootView = rootView;
        this.choiceCode = choiceCode;
        this.choiceContent = choiceContent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view with no parent, so it is neither attached nor given LayoutParams derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.choice_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoiceItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.choiceCode;
        TextView choiceCode = rootView.findViewById(id);
        if (choiceCode == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.choiceContent;
        TextView choiceContent = rootView.findViewById(id);
        if (choiceContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ChoiceItemBinding((LinearLayout) rootView, choiceCode, choiceContent);
    }
}
