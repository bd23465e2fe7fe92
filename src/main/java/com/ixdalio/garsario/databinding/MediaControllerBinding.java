/*
 * Binds the eight views of an inflated control bar to typed fields. inflate inflates the layout,
 * adds it to parent only when attachToParent is set, and passes the root to bind. bind looks the
 * views up in a fixed order and casts the root to LinearLayout. A missing view stops the lookup
 * and becomes a NullPointerException naming its resource id.
 */
package com.ixdalio.garsario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for media_controller.xml: the player's bottom control bar.
 */
public final class MediaControllerBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView mediaControllerDuration;
    /**
     * mediaControllerPageType, mediaControllerPip and mediaControllerPlaylist are typed only as
     * View, so only View methods are reachable on them without a cast.
     */
    @NonNull
    public final View mediaControllerPageType;
    @NonNull
    public final View mediaControllerPip;
    @NonNull
    public final ImageView mediaControllerPlayPause;
    @NonNull
    public final View mediaControllerPlaylist;
    @NonNull
    public final TextView mediaControllerPosition;
    /**
     * Typed as SeekBar, so it takes user drags as well as showing progress.
     */
    @NonNull
    public final SeekBar mediaControllerProgress;
    @NonNull
    public final TextView mediaControllerSpeed;

    /**
     * Called only from bind, with every view already found under rootView.
     */
    private MediaControllerBinding(@NonNull LinearLayout rootView, @NonNull TextView mediaControllerDuration, @NonNull View mediaControllerPageType, @NonNull View mediaControllerPip, @NonNull ImageView mediaControllerPlayPause, @NonNull View mediaControllerPlaylist, @NonNull TextView mediaControllerPosition, @NonNull SeekBar mediaControllerProgress, @NonNull TextView mediaControllerSpeed) {
        this.rootView = rootView;
        this.mediaControllerDuration = mediaControllerDuration;
        this.mediaControllerPageType = mediaControllerPageType;
        this.mediaControllerPip = mediaControllerPip;
        this.mediaControllerPlayPause = mediaControllerPlayPause;
        this.mediaControllerPlaylist = mediaControllerPlaylist;
        this.mediaControllerPosition = mediaControllerPosition;
        this.mediaControllerProgress = mediaControllerProgress;
        this.mediaControllerSpeed = mediaControllerSpeed;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflation never adds the view; the explicit addView under
        // attachToParent does, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.media_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaControllerBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id that was not found.
        int id;
        // break missingId jumps past the return to the throw below.
        missingId: {
            id = R.id.mediaControllerDuration;
            TextView mediaControllerDuration = rootView.findViewById(id);
            if (mediaControllerDuration == null) {
                break missingId;
            }
            id = R.id.mediaControllerPageType;
            View mediaControllerPageType = rootView.findViewById(id);
            if (mediaControllerPageType == null) {
                break missingId;
            }
            id = R.id.mediaControllerPip;
            View mediaControllerPip = rootView.findViewById(id);
            if (mediaControllerPip == null) {
                break missingId;
            }
            id = R.id.mediaControllerPlayPause;
            ImageView mediaControllerPlayPause = rootView.findViewById(id);
            if (mediaControllerPlayPause == null) {
                break missingId;
            }
            id = R.id.mediaControllerPlaylist;
            View mediaControllerPlaylist = rootView.findViewById(id);
            if (mediaControllerPlaylist == null) {
                break missingId;
            }
            id = R.id.mediaControllerPosition;
            TextView mediaControllerPosition = rootView.findViewById(id);
            if (mediaControllerPosition == null) {
                break missingId;
            }
            id = R.id.mediaControllerProgress;
            SeekBar mediaControllerProgress = rootView.findViewById(id);
            if (mediaControllerProgress == null) {
                break missingId;
            }
            id = R.id.mediaControllerSpeed;
            TextView mediaControllerSpeed = rootView.findViewById(id);
            if (mediaControllerSpeed == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails at this cast with a ClassCastException,
            // after all eight lookups.
            return new MediaControllerBinding((LinearLayout) rootView, mediaControllerDuration, mediaControllerPageType, mediaControllerPip, mediaControllerPlayPause, mediaControllerPlaylist, mediaControllerPosition, mediaControllerProgress, mediaControllerSpeed);
        }
        // The message names the view by its type/entry resource name, e.g. ending in
        // id/mediaControllerSpeed if only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
