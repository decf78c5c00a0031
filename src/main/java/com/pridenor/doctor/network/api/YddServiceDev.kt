package com.pridenor.doctor.network.api

/**
 * YddService bound to the DEV host (YddHostConfig registers its base URL with NetManager).
 */
interface YddServiceDev : YddService
