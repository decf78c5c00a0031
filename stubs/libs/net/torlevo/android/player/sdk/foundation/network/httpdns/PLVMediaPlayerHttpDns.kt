// Stand-in for the player SDK's HTTP DNS (a vendor DNS-over-HTTP service, not obtainable): when
// enabled or not, names are resolved by the system resolver.
package net.torlevo.android.player.sdk.foundation.network.httpdns

import java.net.InetAddress
import okhttp3.Dns

object PLVMediaPlayerHttpDns : Dns {
    @Volatile
    var isEnable: Boolean = false
        private set

    fun setEnable(enable: Boolean) {
        isEnable = enable
    }

    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
