/*
 * Holds one serializable record of integer scores, pairing an average with a ratio for each stage,
 * plus ratioId, trainId and type.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing fields: type becomes -1 and the
 * others become 0.
 */
@Serializable
data class ScoreAnalyseCorrect(
    val askAvg: Int = 0,
    val askRatio: Int = 0,
    val askPseudoDiagnosisAvg: Int = 0,
    val askPseudoDiagnosisRatio: Int = 0,
    val assistCheckAvg: Int = 0,
    val assistCheckRatio: Int = 0,
    val bodyCheckAvg: Int = 0,
    val bodyCheckRatio: Int = 0,
    val bodyPseudoDiagnosisAvg: Int = 0,
    val bodyPseudoDiagnosisRatio: Int = 0,
    val diagnoseAvg: Int = 0,
    val diagnoseRatio: Int = 0,
    val ratioId: Int = 0,
    val trainId: Int = 0,
    val treatmentAvg: Int = 0,
    val treatmentRatio: Int = 0,
    val type: Int = -1,
)
