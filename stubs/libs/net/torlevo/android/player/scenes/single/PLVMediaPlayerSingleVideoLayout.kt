// Stand-in for the player SDK's single-video scene (the whole vendor player UI): the stand-in video
// view with a title, marquee, play/pause, progress, full-screen, previous/next, course list and
// download buttons, and the player's dependency scope hung on this view.
package net.torlevo.android.player.scenes.single

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource
import net.torlevo.android.player.common.R
import net.torlevo.android.player.common.di.PLVMediaPlayerLocalProvider
import net.torlevo.android.player.common.modules.media.mediator.PLVMPMediaMediator
import net.torlevo.android.player.common.modules.media.viewmodel.PLVMPMediaViewModel
import net.torlevo.android.player.common.modules.mediacontroller.viewmodel.PLVMPMediaControllerViewModel
import net.torlevo.android.player.common.ui.component.PLVMediaPlayerCourseListSelectLayoutLandscape
import net.torlevo.android.player.common.utils.orientation.PLVActivityOrientationManager
import net.torlevo.android.player.sdk.PLVVideoView
import net.torlevo.android.player.sdk.foundation.di.DependScope
import net.torlevo.android.player.sdk.foundation.di.dependModule

class PLVMediaPlayerSingleVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val dependScope = DependScope(dependModule {
        provide(PLVMPMediaMediator::class.java) { PLVMPMediaMediator() }
        provide(PLVMPMediaViewModel::class.java) { PLVMPMediaViewModel(get(PLVMPMediaMediator::class.java)) }
        provide(PLVMPMediaControllerViewModel::class.java) { PLVMPMediaControllerViewModel() }
    })

    private var inited = false
    private var enterFromDownloadCenter = false
    private var enterFromFloatWindow = false

    private val mediaViewModel get() = dependScope.get(PLVMPMediaViewModel::class.java)

    fun init() {
        if (inited) return
        inited = true
        LayoutInflater.from(context).inflate(R.layout.plv_media_player_single_video_layout, this)
        PLVMediaPlayerLocalProvider.localDependScope.provide(this, dependScope)
        dependScope.get(PLVMPMediaControllerViewModel::class.java).playerView = this

        val viewModel = mediaViewModel
        viewModel.bindVideoView(findViewById(R.id.plv_media_player_video_view))

        val playButton = findViewById<TextView>(R.id.plv_media_player_play_pause_tv)
        val progressText = findViewById<TextView>(R.id.plv_media_player_progress_tv)
        playButton.setOnClickListener {
            if (viewModel.mediaPlayViewState.value?.isPlaying == true) viewModel.pause() else viewModel.start()
        }
        viewModel.mediaPlayViewState.observeUntilViewDetached(this) { state ->
            playButton.text = if (state.isPlaying) "暂停" else "播放"
            progressText.text = "${formatTime(state.currentProgress)}/${formatTime(state.duration)}"
        }
        viewModel.mediaInfoViewState.observeUntilViewDetached(this) { info ->
            info.title?.let { findViewById<TextView>(R.id.plv_media_player_title_tv).text = it }
        }
        findViewById<View>(R.id.plv_media_player_fullscreen_tv).setOnClickListener {
            (context as? Activity)?.let { PLVActivityOrientationManager.on(it).toggle() }
        }
        updateLandscapeViews(resources.configuration)
    }

    fun setMediaResource(mediaResource: PLVMediaResource) {
        init()
        val title = (mediaResource as? PLVVodMediaResource)?.videoId
        mediaViewModel.setMediaResource(mediaResource, title)
    }

    fun setEnterFromDownloadCenter(enter: Boolean) {
        enterFromDownloadCenter = enter
    }

    fun setEnterFromFloatWindow(enter: Boolean) {
        enterFromFloatWindow = enter
    }

    /** Closes the course list, or leaves landscape; true when the back press was used. */
    fun onBackPressed(): Boolean {
        val courseList = findViewById<PLVMediaPlayerCourseListSelectLayoutLandscape?>(
            R.id.plv_media_player_course_list_select_layout
        )
        if (courseList != null && courseList.visibility == View.VISIBLE) {
            courseList.hide()
            return true
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (context as? Activity)?.let { PLVActivityOrientationManager.on(it).toggle() }
            return true
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLandscapeViews(newConfig)
    }

    /** Previous/next and the course list button are landscape controls. */
    private fun updateLandscapeViews(config: Configuration) {
        val landscape = if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) View.VISIBLE else View.GONE
        listOf(R.id.plv_media_player_last_iv, R.id.plv_media_player_next_iv, R.id.plv_media_player_course_list_text_view)
            .forEach { id -> findViewById<View?>(id)?.visibility = landscape }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if ((context as? Activity)?.isFinishing != false) {
            dependScope.destroy()
        }
    }

    private fun formatTime(ms: Long): String {
        val s = ms / 1000
        return "%02d:%02d".format(s / 60, s % 60)
    }
}
