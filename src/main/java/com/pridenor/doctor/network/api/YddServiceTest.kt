package com.pridenor.doctor.network.api

/**
 * YddService bound to the TEST host (YddHostConfig registers its base URL with NetManager).
 */
interface YddServiceTest : YddService
