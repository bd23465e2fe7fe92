/*
 * Wraps the views of the fragment_payment layout. inflate creates the tree and passes its root to
 * bind, which finds two ComposeViews and a RecyclerView by id and stores them with the root. A
 * binding exists only when all three views are present, so the public fields are never null.
 */
package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for fragment_payment.xml: the course, the payment methods and the pay bar.
 */
public final class FragmentPaymentBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComposeView courseInfoView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ComposeView payBarView;

    private FragmentPaymentBinding(@NonNull LinearLayout rootView, @NonNull ComposeView courseInfoView, @NonNull RecyclerView recyclerView, @NonNull ComposeView payBarView) {
        this.rootView = rootView;
        this.courseInfoView = courseInfoView;
        this.recyclerView = recyclerView;
        this.payBarView = payBarView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root has no layout params from a container until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params; the
        // manual addView then attaches only on request. A true flag with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentBinding bind(@NonNull View rootView) {
        // Lookups run in the order course view, list, pay bar, so when several ids are absent the
        // exception names the first of them.
        int id;
        id = R.id.courseInfoView;
        ComposeView courseInfoView = rootView.findViewById(id);
        if (courseInfoView == null) {
            throw missing(rootView, id);
        }
        id = R.id.recyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            throw missing(rootView, id);
        }
        id = R.id.payBarView;
        ComposeView payBarView = rootView.findViewById(id);
        if (payBarView == null) {
            throw missing(rootView, id);
        }
        // The root must be a LinearLayout; any other root type throws ClassCastException here.
        return new FragmentPaymentBinding((LinearLayout) rootView, courseInfoView, recyclerView, payBarView);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The resource name gives the full id, including its package and type, in the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
