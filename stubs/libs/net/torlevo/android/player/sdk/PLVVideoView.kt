// Stand-in for the player SDK's video view (its ijk/native player can't run on the JVM): a black
// surface whose position advances with time at the set speed; it reports prepared, progress and
// completed to its listener. No picture is decoded.
package net.torlevo.android.player.sdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout

class PLVVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onPrepared(durationMs: Long)
        fun onProgress(positionMs: Long, playing: Boolean)
        fun onCompleted()
    }

    var listener: Listener? = null

    var durationMs: Long = 0
        private set
    var positionMs: Long = 0
        private set
    var isPlaying = false
        private set
    var isPrepared = false
        private set
    var speed = 1f

    private val handler = Handler(Looper.getMainLooper())
    private var lastTick = 0L

    private val prepareTask = Runnable {
        isPrepared = true
        listener?.onPrepared(durationMs)
        start()
    }

    private val tick = object : Runnable {
        override fun run() {
            if (!isPlaying) return
            val now = android.os.SystemClock.uptimeMillis()
            positionMs = (positionMs + ((now - lastTick) * speed).toLong()).coerceAtMost(durationMs)
            lastTick = now
            if (positionMs >= durationMs) {
                isPlaying = false
                listener?.onProgress(positionMs, false)
                listener?.onCompleted()
                return
            }
            listener?.onProgress(positionMs, true)
            handler.postDelayed(this, TICK_MS)
        }
    }

    init {
        setBackgroundColor(Color.BLACK)
        addView(SurfaceView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Loads a video of [durationMs]; it is prepared after a short delay and then plays. */
    fun open(durationMs: Long) {
        release()
        this.durationMs = durationMs
        handler.postDelayed(prepareTask, PREPARE_MS)
    }

    fun start() {
        if (!isPrepared || isPlaying) return
        if (positionMs >= durationMs) positionMs = 0
        isPlaying = true
        lastTick = android.os.SystemClock.uptimeMillis()
        listener?.onProgress(positionMs, true)
        handler.postDelayed(tick, TICK_MS)
    }

    fun pause() {
        if (!isPlaying) return
        tick.run()
        isPlaying = false
        handler.removeCallbacks(tick)
        listener?.onProgress(positionMs, false)
    }

    fun seekTo(ms: Long) {
        positionMs = ms.coerceIn(0, durationMs)
        lastTick = android.os.SystemClock.uptimeMillis()
        listener?.onProgress(positionMs, isPlaying)
    }

    fun release() {
        handler.removeCallbacks(prepareTask)
        handler.removeCallbacks(tick)
        isPlaying = false
        isPrepared = false
        positionMs = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }

    companion object {
        private const val PREPARE_MS = 500L
        private const val TICK_MS = 500L
    }
}
