package com.garvelix.annotation

/**
 * Status-bar handling of a page: enabled = dark status-bar icons, transparent = the page draws
 * under a transparent status bar. BaseActivity reads it for pages without a generated _Compiler.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class StatusBar(
    val enabled: Boolean = true,
    val transparent: Boolean = false
)
