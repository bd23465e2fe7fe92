/*
 * Callback interface through which a player hands its host view two kinds of input: raw touches on
 * the video frame, and numbered playback events that carry two integer arguments.
 */
package player

import android.view.MotionEvent

/**
 * What a [PlayerCore] reports to the view that shows it: touches on the video frame and player events.
 *
 * Event codes of [onPlayerEvent]: 3 = playback completed; 4 = progress (percent = position, extra = duration,
 * both in seconds); 5 = prepared; 7 = first frame shown (mask off); 8 / 9 = buffering start / end.
 */
interface TouchListener {
    fun onTouch(ev: MotionEvent): Boolean

    fun onPlayerEvent(what: Int, percent: Int, extra: Int)
}
