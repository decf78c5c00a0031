package com.garvelix.mvvm.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.garvelix.mvvm.base.activity.BaseActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Collects the flow in the owner's lifecycle scope: each value goes to onSuccess, a failure to
 * onError. With showLoading a BaseActivity owner shows its loading overlay meanwhile.
 */
fun <T> Flow<T>.lifecycle(
    owner: LifecycleOwner,
    showLoading: Boolean,
    onError: (Throwable) -> Unit,
    onSuccess: (T) -> Unit
) {
    val activity = owner as? BaseActivity
    owner.lifecycleScope.launch {
        if (showLoading) activity?.showLoading()
        try {
            this@lifecycle
                .catch { e -> if (e !is CancellationException) onError(e) else throw e }
                .collect { onSuccess(it) }
        } finally {
            if (showLoading) activity?.hideLoading()
        }
    }
}
