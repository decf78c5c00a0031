/*
 * Holds a nullable, mutable list of extent ids, serializable with kotlinx serialization.
 */
package com.pridenor.doctor.entity.request

import kotlinx.serialization.Serializable

@Serializable
data class HomeAtlasReq(val extentIds: MutableList<Int>?) {

}
