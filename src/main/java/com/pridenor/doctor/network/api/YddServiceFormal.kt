package com.pridenor.doctor.network.api

/**
 * YddService bound to the FORMAL host (YddHostConfig registers its base URL with NetManager).
 */
interface YddServiceFormal : YddService
