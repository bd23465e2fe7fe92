/*
 * Binds an inflated layout's container and toolbar to typed fields. inflate inflates the layout
 * and optionally attaches it before calling bind, and bind looks both views up and casts the root
 * to LinearLayout.
 */
package com.ixdalio.garsario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ixdalio.garsario.R;

/**
 * View binding for activity_media_settings.xml: a toolbar over the preference container.
 */
public final class ActivityMediaSettingsBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final Toolbar toolbar;

    private ActivityMediaSettingsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
                                         @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMediaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent with attachToRoot false sizes the root for parent without adding it;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_media_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMediaSettingsBinding bind(@NonNull View rootView) {
        // Nested ifs do the early exit here, and id is updated before each lookup so the throw
        // names the one that failed.
        int id = R.id.container;
        FrameLayout container = rootView.findViewById(id);
        if (container != null) {
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                return new ActivityMediaSettingsBinding((LinearLayout) rootView, container, toolbar);
            }
        }
        // Reached when either view is missing: id is R.id.container if the first lookup failed, or
        // R.id.toolbar if the second did.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
