/*
 * Inflates or wraps the video player layout: a FrameLayout root with a FrameLayout named
 * playerCompatFrame, a mask view, a seek tip TextView, and the custom MediaToolbar and
 * MediaController views. bind finds all five children by ID in order and throws a
 * NullPointerException naming the first missing one. The binding holds references only; it does
 * not start playback or connect the controller and toolbar to anything.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixdalio.app.zhihu.R;
import com.ixdalio.garsario.play.video.view.MediaController;
import com.ixdalio.garsario.play.video.view.MediaToolbar;

/**
 * View binding for super_video_player.xml: video frame, mask, seek tip, toolbar and controller.
 */
public final class SuperVideoPlayerBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View maskFrame;
    /**
     * Typed as the custom view classes, so findViewById's result is cast to them on assignment; a
     * view of another class under these IDs fails with ClassCastException.
     */
    @NonNull
    public final MediaController mediaController;
    @NonNull
    public final MediaToolbar mediaToolbar;
    @NonNull
    public final FrameLayout playerCompatFrame;
    @NonNull
    public final TextView seekTipText;

    private SuperVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull View maskFrame, @NonNull MediaController mediaController, @NonNull MediaToolbar mediaToolbar, @NonNull FrameLayout playerCompatFrame, @NonNull TextView seekTipText) {
        this.rootView = rootView;
        this.maskFrame = maskFrame;
        this.mediaController = mediaController;
        this.mediaToolbar = mediaToolbar;
        this.playerCompatFrame = playerCompatFrame;
        this.seekTipText = seekTipText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuperVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.super_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperVideoPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Order is maskFrame, mediaController, mediaToolbar, playerCompatFrame, seekTipText, with
        // id set before each lookup. If only seekTipText is absent, four checks pass and the
        // message names seekTipText.
        missingId: {
            id = R.id.maskFrame;
            View maskFrame = rootView.findViewById(id);
            if (maskFrame == null) {
                break missingId;
            }
            id = R.id.mediaController;
            MediaController mediaController = rootView.findViewById(id);
            if (mediaController == null) {
                break missingId;
            }
            id = R.id.mediaToolbar;
            MediaToolbar mediaToolbar = rootView.findViewById(id);
            if (mediaToolbar == null) {
                break missingId;
            }
            id = R.id.playerCompatFrame;
            FrameLayout playerCompatFrame = rootView.findViewById(id);
            if (playerCompatFrame == null) {
                break missingId;
            }
            id = R.id.seekTipText;
            TextView seekTipText = rootView.findViewById(id);
            if (seekTipText == null) {
                break missingId;
            }
            return new SuperVideoPlayerBinding((FrameLayout) rootView, maskFrame, mediaController, mediaToolbar, playerCompatFrame, seekTipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
