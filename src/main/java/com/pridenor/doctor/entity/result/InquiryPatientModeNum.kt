/*
 * Serializable holder of five mutable Int counts; each count decodes as zero when absent.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class InquiryPatientModeNum(
    var askNum:Int = 0,
    var bodyNum:Int = 0,
    var assistNum:Int = 0,
    var diagnoseNum:Int = 0,
    var treatmentNum:Int = 0,
)
