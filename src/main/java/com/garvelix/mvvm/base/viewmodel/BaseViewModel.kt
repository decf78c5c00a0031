package com.garvelix.mvvm.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base of the pages' view models; requests run in viewModelScope.
 */
open class BaseViewModel : ViewModel()
