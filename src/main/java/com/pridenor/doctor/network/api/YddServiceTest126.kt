package com.pridenor.doctor.network.api

/**
 * YddService bound to the TEST126 host (YddHostConfig registers its base URL with NetManager).
 */
interface YddServiceTest126 : YddService
