package com.pridenor.doctor.network.api

/**
 * YddService bound to the TEST192 host (YddHostConfig registers its base URL with NetManager).
 */
interface YddServiceTest192 : YddService
