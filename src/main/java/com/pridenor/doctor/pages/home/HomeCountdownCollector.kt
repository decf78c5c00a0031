package com.pridenor.doctor.pages.home

import kotlinx.coroutines.flow.FlowCollector

// Reschedules the recommend ad popup while the countdown value is still positive
class HomeCountdownCollector(private val activity: HomeActivity) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (value > 0) {
            // Clearing the pending 105 before re-posting keeps only one queued, so each positive
            // value delays the popup another second.
            activity.mHandler.removeMessages(105)
            activity.mHandler.sendEmptyMessageDelayed(105, 1000)
        }
    }
}
