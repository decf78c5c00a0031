package com.calvera.medical.data.common;

import java.io.Serializable;

/**
 * Common base of the parsed server results (data.entity.result.*) and of Account. It holds no
 * fields of its own: TaskManager hands every result to its listeners as a BaseData, and each
 * listener casts it to the result class of the request code it handles.
 */
public abstract class BaseData implements Serializable {
	private static final long serialVersionUID = 1L;
}
