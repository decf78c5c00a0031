// Stand-in for the player SDK's request signing (not obtainable): the constant key is the lower-case
// hex MD5 of the given secret.
package net.torlevo.android.player.sdk.foundation.network.retrofit.security

import net.torlevo.android.player.sdk.foundation.data.md5

object RequestSignatureHandler {
    @JvmStatic
    fun constantKey(secret: String): String = secret.md5()
}
