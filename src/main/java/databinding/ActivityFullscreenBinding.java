/*
 * Inflates or wraps the fullscreen player layout and exposes its player view, its end layer and
 * the three image views on that layer as final fields. Both inflate overloads end in bind. bind
 * looks up each child by ID under the root and builds the object only when all five are found; the
 * first missing one aborts with a NullPointerException naming its resource. The object keeps no
 * state beyond these references, and getRoot returns the FrameLayout that was inflated or passed
 * to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for activity_fullscreen.xml: the player, and the end layer with the cover, play and close buttons.
 */
public final class ActivityFullscreenBinding {
    /**
     * Root of the layout; kept private and reachable only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PlayerView fullscreenPlayer;
    @NonNull
    public final FrameLayout fullscreenPlayerEndLayer;
    @NonNull
    public final ImageView fullscreenPlayerCover;
    @NonNull
    public final ImageView fullscreenPlayerPlay;
    @NonNull
    public final ImageView fullscreenPlayerClose;

    private ActivityFullscreenBinding(@NonNull FrameLayout rootView, @NonNull PlayerView fullscreenPlayer,
                                      @NonNull FrameLayout fullscreenPlayerEndLayer, @NonNull ImageView fullscreenPlayerCover,
                                      @NonNull ImageView fullscreenPlayerPlay, @NonNull ImageView fullscreenPlayerClose) {
        this.rootView = rootView;
        this.fullscreenPlayer = fullscreenPlayer;
        this.fullscreenPlayerEndLayer = fullscreenPlayerEndLayer;
        this.fullscreenPlayerCover = fullscreenPlayerCover;
        this.fullscreenPlayerPlay = fullscreenPlayerPlay;
        this.fullscreenPlayerClose = fullscreenPlayerClose;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFullscreenBinding bind(@NonNull View rootView) {
        int id = R.id.fullscreen_player;
        PlayerView fullscreenPlayer = rootView.findViewById(id);
        if (fullscreenPlayer != null) {
            id = R.id.fullscreen_player_end_layer;
            FrameLayout fullscreenPlayerEndLayer = rootView.findViewById(id);
            if (fullscreenPlayerEndLayer != null) {
                id = R.id.fullscreen_player_cover;
                ImageView fullscreenPlayerCover = rootView.findViewById(id);
                if (fullscreenPlayerCover != null) {
                    id = R.id.fullscreen_player_play;
                    ImageView fullscreenPlayerPlay = rootView.findViewById(id);
                    if (fullscreenPlayerPlay != null) {
                        id = R.id.fullscreen_player_close;
                        ImageView fullscreenPlayerClose = rootView.findViewById(id);
                        if (fullscreenPlayerClose != null) {
                            return new ActivityFullscreenBinding((FrameLayout) rootView, fullscreenPlayer,
                                    fullscreenPlayerEndLayer, fullscreenPlayerCover, fullscreenPlayerPlay,
                                    fullscreenPlayerClose);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the missing ID in its
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
