/*
 * Runs a once-per-second countdown for the current advert and reports when it ends. The
 * synchronized startCountDown stops any running countdown, records the new data source and picks
 * an image or video handler, each with its own java.util.Timer. Each tick publishes the seconds
 * left; at zero the handler stops itself. A stop clears the shared handler and data source under
 * the use case's lock, then publishes finish events and launches the matching finish call in the
 * given coroutine scope.
 */
package net.torlevo.android.player.business.scene.auxiliary.viewmodel.usecase

import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.torlevo.android.player.business.scene.auxiliary.listener.event.PLVAuxiliaryAdvertTimeLeftCountDownEvent
import net.torlevo.android.player.business.scene.auxiliary.listener.event.PLVAuxiliaryOnFinishAdvertEvent
import net.torlevo.android.player.business.scene.auxiliary.model.mediator.PLVAuxiliaryMediaPlayerDataMediator
import net.torlevo.android.player.business.scene.auxiliary.model.vo.PLVAdvertMediaDataSource
import net.torlevo.android.player.core.api.listener.state.PLVMediaPlayerPlayingState
import net.torlevo.android.player.core.api.listener.state.PLVMediaPlayerState
import net.torlevo.android.player.sdk.foundation.di.LifecycleAwareDependComponent
import net.torlevo.android.player.sdk.foundation.log.logger

/**
 * Auxiliary CountDown UseCase
 *
 * 各种广告的倒计时逻辑管理
 */
internal class AuxiliaryCountDownUseCase(
    private val mediator: PLVAuxiliaryMediaPlayerDataMediator,
    private val coroutineScope: CoroutineScope
) : LifecycleAwareDependComponent {

    companion object {
        private const val TAG = "AuxiliaryCountDownUseCase"
    }

    /**
     * CountDownHandler interface for handling different types of advertisements
     */
    private interface CountDownHandler {
        fun startCountDown(dataSource: PLVAdvertMediaDataSource)
        fun stopCountDown()
    }

    /**
     * VideoCountDownHandler for handling video advertisement countdown logic
     */
    private inner class VideoCountDownHandler : CountDownHandler {
        /**
         * Holds Int.MAX_VALUE only until startCountDown sets the real value; the stop log reports
         * whatever is left.
         */
        private var timeLeftInSeconds: Int = Int.MAX_VALUE
        private var timer: Timer? = null

        override fun startCountDown(dataSource: PLVAdvertMediaDataSource) {
            // Whole seconds from the advert duration; a value of 0 or less makes the first tick
            // stop at once, with no time-left event.
            timeLeftInSeconds = dataSource.duration.toSeconds().toInt()

            // Fires immediately and then every 1000 ms on its own non-daemon thread, so the first
            // event carries the full duration.
            timer = timer(name = "AuxiliaryVideoCountDownTimer", daemon = false, initialDelay = 0L, period = 1000L) {
                // Example: a 3 second advert reports 3, 2 and 1 on successive ticks while playing,
                // and the fourth tick sees 0 and ends the countdown.
                if (timeLeftInSeconds <= 0) {
                    stopCountDown()
                    return@timer
                }

                mediator.auxiliaryListenerRegistry?.onTimeLeftCountDownEvent?.value =
                    PLVAuxiliaryAdvertTimeLeftCountDownEvent(timeLeftInSeconds, dataSource)

                // Time only runs down while the player is playing or has completed, so buffering
                // or pausing repeats the same number on each tick.
                if (
                    mediator.mediaPlayerStateListenerRegistry?.playingState
                        ?.value == PLVMediaPlayerPlayingState.PLAYING ||
                    mediator.mediaPlayerStateListenerRegistry?.playerState
                        ?.value == PLVMediaPlayerState.STATE_COMPLETED
                ) {
                    timeLeftInSeconds--
                }
            }
        }

        override fun stopCountDown() {
            // Cancelling from inside the timer task is allowed; the current run finishes and no
            // further ticks follow.
            timer?.cancel()
            // Locks the same monitor as startCountDown, so reading and clearing the shared fields
            // cannot interleave with a new start.
            val dataSource = synchronized(this@AuxiliaryCountDownUseCase) {
                // A replaced or already stopped handler gets null here, so each advert gets at
                // most one finish event even if both the last tick and finishCountDown call stop.
                if (countDownHandler !== this) return@synchronized null
                val source = currentDataSource
                currentDataSource = null
                countDownHandler = null
                source
            }

            dataSource?.let { adData ->
                mediator.auxiliaryListenerRegistry?.onFinishAdvertEvent?.value =
                    PLVAuxiliaryOnFinishAdvertEvent(adData)
                mediator.onFinishAdvertEvent.value = adData

                // The finish work runs in the coroutine scope rather than on the timer thread.
                coroutineScope.launch {
                    finishVideoAdvert(adData)
                }
            }

            logger.info(TAG, "stopCountDown, timeLeftInSeconds: $timeLeftInSeconds")
        }
    }

    /**
     * ImageCountDownHandler for handling image advertisement countdown logic
     */
    private inner class ImageCountDownHandler : CountDownHandler {
        private var timeLeftInSeconds: Int = Int.MAX_VALUE
        private var timer: Timer? = null

        override fun startCountDown(dataSource: PLVAdvertMediaDataSource) {
            timeLeftInSeconds = dataSource.duration.toSeconds().toInt()

            timer = timer(name = "AuxiliaryImageCountDownTimer", daemon = false, initialDelay = 0L, period = 1000L) {
                if (timeLeftInSeconds <= 0) {
                    stopCountDown()
                    return@timer
                }

                mediator.auxiliaryListenerRegistry?.onTimeLeftCountDownEvent?.value =
                    PLVAuxiliaryAdvertTimeLeftCountDownEvent(timeLeftInSeconds, dataSource)

                // Image adverts count down on every tick, whatever the player state.
                timeLeftInSeconds--
            }
        }

        override fun stopCountDown() {
            timer?.cancel()
            val dataSource = synchronized(this@AuxiliaryCountDownUseCase) {
                if (countDownHandler !== this) return@synchronized null
                val source = currentDataSource
                currentDataSource = null
                countDownHandler = null
                source
            }

            dataSource?.let { adData ->
                mediator.auxiliaryListenerRegistry?.onFinishAdvertEvent?.value =
                    PLVAuxiliaryOnFinishAdvertEvent(adData)
                mediator.onFinishAdvertEvent.value = adData

                coroutineScope.launch {
                    finishImageAdvert(adData)
                }
            }

            logger.info(TAG, "stopCountDown, timeLeftInSeconds: $timeLeftInSeconds")
        }
    }

    /**
     * Set by startCountDown and cleared by the active handler's stop, both under the use case's
     * monitor.
     */
    private var countDownHandler: CountDownHandler? = null
    private var currentDataSource: PLVAdvertMediaDataSource? = null

    /**
     * 开始倒计时
     *
     * @param dataSource 广告数据源
     */
    @Synchronized
    fun startCountDown(dataSource: PLVAdvertMediaDataSource) {
        // Ends the previous advert first, publishing its finish event before the new handler
        // exists; the nested synchronized in stopCountDown re-enters the lock already held here.
        finishCountDown()

        currentDataSource = dataSource
        // isImage picks the fixed-decrement handler; anything else gets the playback-aware video
        // handler.
        countDownHandler = if (dataSource.isImage) {
            ImageCountDownHandler()
        } else {
            VideoCountDownHandler()
        }

        countDownHandler?.startCountDown(dataSource)
    }

    /**
     * 停止倒计时
     */
    fun finishCountDown() {
        // Not synchronized itself; with no active handler it does nothing, and stopCountDown takes
        // the lock for the shared state.
        countDownHandler?.stopCountDown()
    }

    /**
     * 当生命周期销毁时调用
     */
    override fun onDestroy() {
        // Cancels the timer so its non-daemon thread does not keep ticking after destruction.
        finishCountDown()
    }
}
