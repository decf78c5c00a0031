package com.calvera.medical.data.common;

/**
 * Shared constants of the older generation (SchoolApp, TaskManager and the activities implement
 * it). The request codes are plain numbers in TaskManager, so DATA_TYPE holds none.
 */
public interface Consts {

	interface DATA_TYPE {
	}
}
