/*
 * Binds player_view's root FrameLayout and its ExoPlayer PlayerView to typed fields. inflate
 * always inflates without attaching and adds the root to the parent only on request. bind throws
 * NullPointerException with the resource name if playerView is not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixdalio.app.zhihu.R;

/**
 * View binding for player_view.xml: a frame holding the ExoPlayer view.
 */
public final class PlayerViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PlayerView playerView;

    private PlayerViewBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.player_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerViewBinding bind(@NonNull View rootView) {
        int id = R.id.playerView;
        PlayerView playerView = rootView.findViewById(id);
        if (playerView != null) {
            // The root is cast to FrameLayout, so a root of another view type throws
            // ClassCastException.
            return new PlayerViewBinding((FrameLayout) rootView, playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
