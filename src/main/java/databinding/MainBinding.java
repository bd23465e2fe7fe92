/*
 * Inflates or wraps the main layout: a LinearLayout root with three RadioButton tabs, a top bar
 * typed only as View, and a ViewPager2. bind resolves all five by ID in order and throws a
 * NullPointerException naming the first missing one. The object then only holds the references;
 * this class does not connect the tabs to the pager.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for main.xml.
 */
public final class MainBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioButton firstTab;
    @NonNull
    public final RadioButton secondTab;
    @NonNull
    public final RadioButton thirdTab;
    /**
     * Stored as a plain View, so callers get no type-specific API without a cast.
     */
    @NonNull
    public final View topBar;
    @NonNull
    public final ViewPager2 viewPager;

    private MainBinding(@NonNull LinearLayout rootView, @NonNull RadioButton firstTab, @NonNull RadioButton secondTab, @NonNull RadioButton thirdTab, @NonNull View topBar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, and the labeled block is left by break on the first null,
        // so the shared throw below reports that ID. For example, a layout with firstTab and
        // secondTab but no thirdTab stops at the third check and names thirdTab.
        missingId: {
            id = R.id.firstTab;
            RadioButton firstTab = rootView.findViewById(id);
            if (firstTab == null) {
                break missingId;
            }
            id = R.id.secondTab;
            RadioButton secondTab = rootView.findViewById(id);
            if (secondTab == null) {
                break missingId;
            }
            id = R.id.thirdTab;
            RadioButton thirdTab = rootView.findViewById(id);
            if (thirdTab == null) {
                break missingId;
            }
            id = R.id.topBar;
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            return new MainBinding((LinearLayout) rootView, firstTab, secondTab, thirdTab, topBar, viewPager);
        }
        // getResourceName returns the package:type/entry form of the ID, which the exception
        // message carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

