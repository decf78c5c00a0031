package com.garvelix.mvvm.entity

/**
 * Title bar of a page (inflated into the base layout's title_bar_view_stub).
 */
data class TitleParam(
    val title: String = "",
    val showBack: Boolean = true
)
