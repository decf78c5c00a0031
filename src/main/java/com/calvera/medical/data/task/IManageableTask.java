/*
 * Contract for tasks that accept a RequestManager and can be stopped, with an interrupt flag.
 */
package com.calvera.medical.data.task;

public interface IManageableTask {
	boolean stop(boolean interrupt);
	void setRequestManager(RequestManager manager);
}
