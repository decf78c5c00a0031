// Stand-in for the player SDK's view-local providers (not obtainable): a value hung on a view (as a
// tag) and found again from that view or any view inside it.
package net.torlevo.android.player.common.di

import android.view.View
import net.torlevo.android.player.sdk.foundation.R
import net.torlevo.android.player.sdk.foundation.di.DependScope

class PLVLocalProvider<T> internal constructor(private val tagKey: Int) {

    /** Hangs [value] on [view] for the views inside it. */
    fun provide(view: View, value: T?) {
        view.setTag(tagKey, value)
    }

    fun on(view: View): Lookup<T> = Lookup(view, tagKey)

    class Lookup<T> internal constructor(private val view: View, private val tagKey: Int) {
        /** The nearest value hung on this view or one of its parents; null when there is none. */
        fun current(): T? {
            var v: Any? = view
            while (v is View) {
                @Suppress("UNCHECKED_CAST")
                (v.getTag(tagKey) as T?)?.let { return it }
                v = v.parent
            }
            return null
        }
    }
}

object PLVMediaPlayerLocalProvider {
    /** The dependency scope of the player a view belongs to. */
    @JvmField
    val localDependScope = PLVLocalProvider<DependScope>(R.id.plv_media_player_foundation_local_provider_tag)
}
