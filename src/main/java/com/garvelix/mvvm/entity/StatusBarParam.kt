package com.garvelix.mvvm.entity

/**
 * isUserStatusBar: the page handles the status bar itself; isImmersive: content under a
 * transparent status bar; isDarkIcon: dark status-bar icons.
 */
data class StatusBarParam(
    val isUserStatusBar: Boolean = false,
    val isImmersive: Boolean = false,
    val isDarkIcon: Boolean = false
)
