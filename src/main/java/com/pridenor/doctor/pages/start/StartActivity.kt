/*
 * Runs a portrait-only start screen that turns a login code into saved login data, with buttons
 * that open HomeActivity or call login methods on StartViewModel. initParam styles the system bars
 * and reads "type" and "code" from the launching intent, so mCode is set before any button is
 * pressed. tBtn passes the field text, or the earlier mCode when the field is blank, to
 * httpGetLoginByCode, which hides the keyboard, calls YddClinicRepository and stores the result
 * through YddUserManager.
 */
package com.pridenor.doctor.pages.start

import android.content.Intent
import android.content.pm.ActivityInfo
import com.blankj.utilcode.util.KeyboardUtils
import com.garvelix.annotation.StatusBar
import com.garvelix.mvvm.base.activity.BaseVMActivity
import com.garvelix.mvvm.ext.lifecycle
import com.garvelix.mvvm.ext.setDebounceClickListener
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.pridenor.doctor.R
import com.pridenor.doctor.config.YddUserManager
import com.pridenor.doctor.databinding.StartActivityBinding
import com.pridenor.doctor.pages.home.HomeActivity
import com.pridenor.doctor.repository.YddClinicRepository
import com.pridenor.doctor.repository.getLoginByCode
import kotlin.random.Random

@StatusBar(enabled = false)
class StartActivity : BaseVMActivity<StartActivityBinding, StartViewModel>() {

    companion object {
        private const val TAG = "StartActivity"
    }

    private val tCode1 = "EVPAY7C3EF"
    private var mCode = ""

    override fun initParam() {
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)//状态栏深色
            navigationBarDarkIcon(true)//底部导航栏图标深色
            navigationBarColor(R.color.color_white)
            init()
        }.init()
        intent?.let { i ->
            viewModel.type = i.getIntExtra("type", 100)
            mCode = i.getStringExtra("code") ?: tCode1
        }
    }

    override fun initView() = bodyBinding {
        codeEt.setText(tCode1)
        tBtn.setDebounceClickListener {
            // Blank or whitespace-only input keeps the previous mCode rather than clearing it.
            val text = codeEt.text.toString().trim()
            if (text.isNotEmpty()) {
                mCode = text
            }
            httpGetLoginByCode(mCode)
        }
        t1Btn.setDebounceClickListener {
            Toaster.show("切分支，该分支无B端功能")
        }
        t2Btn.setDebounceClickListener {
            Toaster.show("切分支，该分支无B端功能")
        }
        t3Btn.setDebounceClickListener {
            val intent = Intent(this@StartActivity, HomeActivity::class.java)
            // Random.nextInt excludes its upper bound, so the suffix is 90 to 98 and the extra is
            // an eleven-digit string, for example ending in 93.
            val phoneNumber = "135222222" + Random.nextInt(90, 99)
            intent.putExtra("phoneNumber", phoneNumber)
            startActivity(intent)
        }
        t4Btn.setDebounceClickListener {
            Toaster.show("切分支，该分支无B端功能")
        }
        t5Btn.setDebounceClickListener {
            Toaster.show("切分支，该分支无B端功能")
        }
        t6Btn.setDebounceClickListener {
            viewModel.httpAuthLogin("13522222222", "222222", "54")
        }
        t7Btn.setDebounceClickListener {
            viewModel.httpAuthLoginC("13522222222", "222222")
        }
    }

    override fun initFlow() {
    }

    override fun screenOrientation() {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * 通过Code获取登录信息
     * @param code String
     */
    private fun httpGetLoginByCode(code: String) {
        if (code.isEmpty()) {
            Toaster.show("Code异常,请返回重试")
            return
        }
        KeyboardUtils.hideSoftInput(this)
        // The first callback shows the received message, or the login_error1 string when that
        // message is null; the second saves the result and its userInfo, passing null userInfo if
        // the result is null.
        YddClinicRepository.getLoginByCode(code).lifecycle(
            this,
            false,
            {
                Toaster.show(it.message ?: getString(R.string.login_error1))
            }, {
                YddUserManager.getInstance().userInfoSave(it, it?.userInfo)
                Toaster.show("登录成功")
            })
    }

}
