package com.pridenor.doctor.app

import android.app.Application
import com.blankj.utilcode.util.BusPlugin
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.Utils
import com.garvelix.mvvm.network.manager.NetManager
import com.garvelix.mvvm.network.manager.NetException
import com.garvelix.mvvm.utils.DataStoreUserUtils
import com.hjq.toast.Toaster
import com.pridenor.doctor.config.GlobalAction
import com.pridenor.doctor.config.YddConfig
import com.pridenor.doctor.config.YddHostConfig
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.exception.HttpLogout401Exception
import com.pridenor.doctor.pages.home.HomeActivity
import com.pridenor.doctor.repository.YddClinicRepository

/**
 * Start-up of the clinical part, called from the app's Application.onCreate: libraries, the
 * user's store, the network (token header, 401 handling, hosts) and the repository's services.
 */
object KotlinMvpApp {
    lateinit var app: Application
        private set

    fun onCreate(app: Application) {
        this.app = app
        Utils.init(app)
        Toaster.init(app)
        DataStoreUserUtils.init(app)
        YddConfig.init(app)
        YddUserManager.getInstance().load()
        // the pages' @BusUtils.Bus methods, as the bus plugin registers them at build time
        BusPlugin.registerBus(GlobalAction.eventLogout401, HomeActivity::class.java, "onLogout401", BusUtils.ThreadMode.MAIN)

        val net = NetManager.getInstance()
        net.headers = {
            val token = YddUserManager.getInstance().token()
            if (token.isEmpty()) emptyMap() else mapOf("Authorization" to "Bearer $token")
        }
        net.errorMapper = { code, msg ->
            if (code == 401) HttpLogout401Exception(msg) else NetException(code, msg)
        }
        val hostConfig = YddHostConfig.getInstance()
        hostConfig.registerServices()
        YddClinicRepository.dealChangeBaseUrl(hostConfig.currentHost)
        // otherService is built once, when the object is first used; bind it to today's host too
        YddClinicRepository.dealOtherService()
    }
}
