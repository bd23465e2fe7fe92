/*
 * Holds typed references to the four required children of the inflated toolbar layout, whose root
 * must be a LinearLayout. Both inflate overloads end in bind, which finds each child by id in a
 * fixed order and stops at the first one absent, so a binding only exists with every field set.
 */
package com.ixdalio.garsario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for media_toolbar.xml: the player's top toolbar.
 */
public final class MediaToolbarBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View mediaToolbarAction;
    @NonNull
    public final TextView mediaToolbarOpenAudio;
    @NonNull
    public final TextView mediaToolbarOpenKeynote;
    @NonNull
    public final TextView mediaToolbarTitle;

    private MediaToolbarBinding(@NonNull LinearLayout rootView, @NonNull View mediaToolbarAction, @NonNull TextView mediaToolbarOpenAudio, @NonNull TextView mediaToolbarOpenKeynote, @NonNull TextView mediaToolbarTitle) {
        this.rootView = rootView;
        this.mediaToolbarAction = mediaToolbarAction;
        this.mediaToolbarOpenAudio = mediaToolbarOpenAudio;
        this.mediaToolbarOpenKeynote = mediaToolbarOpenKeynote;
        this.mediaToolbarTitle = mediaToolbarTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached, so the returned view is the layout's own root
        // and parent only supplies layout params. Attaching is done by hand below, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.media_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaToolbarBinding bind(@NonNull View rootView) {
        // Holds the id looked up last, so once the block is left early it names the child that was
        // not found.
        int id;
        // Any failed lookup breaks out of this block, and the block returns only when all four are
        // found, so reaching the code after it always means failure.
        missingId: {
            id = R.id.mediaToolbarAction;
            View mediaToolbarAction = rootView.findViewById(id);
            if (mediaToolbarAction == null) {
                break missingId;
            }
            id = R.id.mediaToolbarOpenAudio;
            TextView mediaToolbarOpenAudio = rootView.findViewById(id);
            if (mediaToolbarOpenAudio == null) {
                break missingId;
            }
            id = R.id.mediaToolbarOpenKeynote;
            TextView mediaToolbarOpenKeynote = rootView.findViewById(id);
            if (mediaToolbarOpenKeynote == null) {
                break missingId;
            }
            id = R.id.mediaToolbarTitle;
            TextView mediaToolbarTitle = rootView.findViewById(id);
            if (mediaToolbarTitle == null) {
                break missingId;
            }
            // The cast requires bind to be given the layout's root; a root of another type throws
            // ClassCastException here.
            return new MediaToolbarBinding((LinearLayout) rootView, mediaToolbarAction, mediaToolbarOpenAudio, mediaToolbarOpenKeynote, mediaToolbarTitle);
        }
        // getResourceName gives the package-qualified name, so when the title is missing the
        // message ends with package:id/mediaToolbarTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
