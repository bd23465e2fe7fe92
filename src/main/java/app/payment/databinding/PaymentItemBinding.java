/*
 * Wraps the views of the payment_item layout. inflate creates the tree and passes its root to
 * bind, which finds the icon ImageView, the name TextView and the check ImageView by id and keeps
 * them with the root. Each call produces a new, independent binding, so several rows can each hold
 * their own.
 */
package app.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for payment_item.xml: one payment method row.
 */
public final class PaymentItemBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView paymentIcon;
    @NonNull
    public final TextView paymentName;
    @NonNull
    public final ImageView checkIcon;

    private PaymentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentIcon, @NonNull TextView paymentName, @NonNull ImageView checkIcon) {
        this.rootView = rootView;
        this.paymentIcon = paymentIcon;
        this.paymentName = paymentName;
        this.checkIcon = checkIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params until it is added to
        // one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Attach is always false here; the optional addView below performs the attaching, and it
        // throws when attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.payment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentItemBinding bind(@NonNull View rootView) {
        // Lookups run in order paymentIcon, paymentName, checkIcon, and the first one missing ends
        // the bind with its name in the error.
        int id;
        id = R.id.paymentIcon;
        ImageView paymentIcon = rootView.findViewById(id);
        if (paymentIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.paymentName;
        TextView paymentName = rootView.findViewById(id);
        if (paymentName == null) {
            throw missing(rootView, id);
        }
        id = R.id.checkIcon;
        ImageView checkIcon = rootView.findViewById(id);
        if (checkIcon == null) {
            throw missing(rootView, id);
        }
        // The cast requires a LinearLayout root; another root type throws ClassCastException.
        return new PaymentItemBinding((LinearLayout) rootView, paymentIcon, paymentName, checkIcon);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName returns the full package:type/entry name, so the exception names the
        // exact missing id.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
