package com.pridenor.doctor.config

import com.garvelix.mvvm.network.manager.NetManager
import com.pridenor.doctor.network.api.YddService
import com.pridenor.doctor.network.api.YddServiceDev
import com.pridenor.doctor.network.api.YddServiceFormal
import com.pridenor.doctor.network.api.YddServiceTest
import com.pridenor.doctor.network.api.YddServiceTest126
import com.pridenor.doctor.network.api.YddServiceTest192
import com.pridenor.doctor.network.api.YddServiceUat
import com.pridenor.doctor.network.api.YddSseService

/**
 * The hosts of the clinical part. Every URL here gives way to the system property app.server when
 * it is set (the stand-in server), so one setting points all services at one host.
 */
class YddHostConfig private constructor() {

    enum class YddHost { DEV, TEST, TEST192, TEST126, UAT, BASE, FORMAL }

    companion object {
        private val INSTANCE = YddHostConfig()

        @JvmStatic
        fun getInstance(): YddHostConfig = INSTANCE

        fun serverOr(url: String): String {
            val server = System.getProperty("app.server")
            if (server.isNullOrEmpty()) return url
            return if (server.endsWith("/")) server else "$server/"
        }
    }

    /** The host the app talks to. */
    var currentHost: YddHost = YddHost.FORMAL

    fun hostUrl(host: YddHost): String = serverOr(
        when (host) {
            YddHost.DEV -> "https://dev.api.pridenor.example/"
            YddHost.TEST -> "https://test.api.pridenor.example/"
            YddHost.TEST192 -> "https://test192.api.pridenor.example/"
            YddHost.TEST126 -> "https://test126.api.pridenor.example/"
            YddHost.UAT -> "https://uat.api.pridenor.example/"
            YddHost.BASE -> "https://base.api.pridenor.example/"
            YddHost.FORMAL -> "https://api.pridenor.example/"
        }
    )

    /** Host of the private API (otherService). */
    fun servicePrivateApiGet(): String = serverOr("https://private.api.pridenor.example/")

    /** Host of uploaded files. */
    fun fileHost(): String = serverOr("https://file.pridenor.example/")

    /** A file path from the server as a full URL; "" for none. */
    fun getFileFullUrl(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        return fileHost() + path.trimStart('/')
    }

    /** Binds each service interface to its host in NetManager. */
    fun registerServices() {
        val net = NetManager.getInstance()
        net.defaultBaseUrl = hostUrl(currentHost)
        net.setServiceBaseUrl(YddServiceDev::class.java, hostUrl(YddHost.DEV))
        net.setServiceBaseUrl(YddServiceTest::class.java, hostUrl(YddHost.TEST))
        net.setServiceBaseUrl(YddServiceTest192::class.java, hostUrl(YddHost.TEST192))
        net.setServiceBaseUrl(YddServiceTest126::class.java, hostUrl(YddHost.TEST126))
        net.setServiceBaseUrl(YddServiceUat::class.java, hostUrl(YddHost.UAT))
        net.setServiceBaseUrl(YddServiceFormal::class.java, hostUrl(YddHost.FORMAL))
        net.setServiceBaseUrl(YddService::class.java, hostUrl(currentHost))
        net.setServiceBaseUrl(YddSseService::class.java, hostUrl(currentHost))
    }
}
