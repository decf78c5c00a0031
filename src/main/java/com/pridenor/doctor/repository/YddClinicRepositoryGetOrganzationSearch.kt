/*
 * Emits otherService's organization search result for a query map, once per collection.
 */
package com.pridenor.doctor.repository

import com.pridenor.doctor.repository.YddClinicRepository.otherService
import kotlinx.coroutines.flow.flow

fun getOrganzationSearch(
    queryMap: Map<String, Any>,
) = flow { emit(otherService.getOrganzationSearch(queryMap)) }
