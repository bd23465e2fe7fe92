/*
 * Binds the toolbar layout's title, back and menu views, all required, under a RelativeLayout
 * root. inflate always inflates without attaching and adds the view to the parent itself when
 * asked. bind then looks up five ids in order and fails on the first absent one, so every field of
 * a binding is non-null.
 */
package com.ixdalio.zh.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for toolbar.xml: the title, back icon/text and menu icon/text of AppToolbarView.
 */
public final class ToolbarBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final TextView backText;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final TextView menuText;

    private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull ImageView backIcon, @NonNull TextView backText, @NonNull ImageView menuIcon, @NonNull TextView menuText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.backText = backText;
        this.menuIcon = menuIcon;
        this.menuText = menuText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout's root rather than the parent; when attachToParent
        // is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // After an early exit from the block, this is the id that wasn't found, for example
        // back_icon when only the title was present.
        int id;
        // A failed lookup breaks out of this block. Returning from inside is the only success
        // path, and everything after the block throws.
        missingId: {
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.back_icon;
            ImageView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }
            id = R.id.back_text;
            TextView backText = rootView.findViewById(id);
            if (backText == null) {
                break missingId;
            }
            id = R.id.menu_icon;
            ImageView menuIcon = rootView.findViewById(id);
            if (menuIcon == null) {
                break missingId;
            }
            id = R.id.menu_text;
            TextView menuText = rootView.findViewById(id);
            if (menuText == null) {
                break missingId;
            }
            // bind must receive the layout's root; any other type fails this cast with
            // ClassCastException.
            return new ToolbarBinding((RelativeLayout) rootView, titleText, backIcon, backText, menuIcon, menuText);
        }
        // Turns the numeric id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
