// Stand-in for the player SDK's advert data source (not obtainable): an image or video advert and how long it shows.
package net.torlevo.android.player.business.scene.auxiliary.model.vo

import net.torlevo.android.player.sdk.foundation.lang.Duration

data class PLVAdvertMediaDataSource(
    val url: String,
    val duration: Duration,
    val isImage: Boolean
)
