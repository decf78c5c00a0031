/*
 * Emits yddService's order string for a product and coupon, once per collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.repository.YddClinicRepository.yddService
import kotlinx.coroutines.flow.flow

fun getOrderStr(
    productInfoId: String, all: Int, couponRecordId: String
) = flow { emit(yddService.getOrderStr(productInfoId, all, couponRecordId)) }
