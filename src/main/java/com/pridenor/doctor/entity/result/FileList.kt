/*
 * Attachment lists split by media kind; an absent kind decodes as null, not empty.
 */
package com.pridenor.doctor.entity.result

import kotlinx.serialization.Serializable

@Serializable
data class FileList(
    val audio: List<AnnexItem>? = null,
    val document: List<AnnexItem>? = null,
    val image: List<AnnexItem>? = null,
    val video: List<AnnexItem>? = null
)
