package com.garvelix.mvvm.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.garvelix.mvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Page with a ViewBinding body (VB) and a ViewModel (VM), both taken from the type arguments:
 * the body is inflated with VB.inflate(inflater, parent, false), the view model comes from a
 * ViewModelProvider. After the base setup it runs initParam, initView and initFlow in that order.
 */
abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity() {

    lateinit var bodyBinding: VB
    lateinit var viewModel: VM

    fun bodyBinding(block: VB.() -> Unit) {
        bodyBinding.block()
    }

    @Suppress("UNCHECKED_CAST")
    private fun typeArgument(index: Int): Class<*> {
        var type: java.lang.reflect.Type? = javaClass.genericSuperclass
        var c: Class<*> = javaClass
        while (type !is ParameterizedType || type.rawType != BaseVMActivity::class.java) {
            c = c.superclass
            type = c.genericSuperclass
        }
        return type.actualTypeArguments[index] as Class<*>
    }

    @Suppress("UNCHECKED_CAST")
    override fun createBodyView(inflater: LayoutInflater, parent: ViewGroup): View? {
        viewModel = ViewModelProvider(this)[typeArgument(1) as Class<VM>]
        val vbClass = typeArgument(0)
        bodyBinding = vbClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, parent, false) as VB
        return bodyBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
        initView()
        initFlow()
    }

    abstract fun initParam()

    abstract fun initView()

    abstract fun initFlow()
}
