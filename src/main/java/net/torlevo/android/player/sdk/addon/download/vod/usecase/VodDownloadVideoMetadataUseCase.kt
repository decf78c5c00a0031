package net.torlevo.android.player.sdk.addon.download.vod.usecase

import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonRequestResultVO
import net.torlevo.android.player.business.scene.common.model.api.vo.PLVVodVideoJsonVO
import net.torlevo.android.player.sdk.foundation.data.decodeBase64
import net.torlevo.android.player.sdk.foundation.data.decryptAES
import net.torlevo.android.player.sdk.foundation.data.md5
import net.torlevo.android.player.sdk.foundation.json.decodeFromJson

internal fun PLVVodVideoJsonRequestResultVO.decrypt(
    videoId: String
): PLVVodVideoJsonVO? {
    val body = body ?: return null
    val md5 = videoId.md5()
    return body.decryptAES(md5.substring(0, 16), md5.substring(16, 32))
        ?.toString(charset("UTF-8"))?.decodeBase64(0)?.decodeFromJson<PLVVodVideoJsonVO>(
            object : TypeToken<PLVVodVideoJsonVO>() {}.type
        )
}
