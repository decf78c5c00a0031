package com.pridenor.doctor.network.api

/**
 * YddService bound to the UAT host (YddHostConfig registers its base URL with NetManager).
 */
interface YddServiceUat : YddService
