/*
 * Serializable bank card record; every field has a default, so missing keys still decode.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class BankReqResult(
    val bank: String = "",
    val cardNo: String = "",
    val idCard: String = "",
    val name: String = "",
    val userId: Int = -1,
)
