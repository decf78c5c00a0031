package com.pridenor.doctor.repository

import kotlinx.coroutines.flow.Flow

/**
 * A request written as a class: collecting it runs the call and emits the result.
 */
typealias Query<T> = Flow<T>
