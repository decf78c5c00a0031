/*
 * Callbacks that MyThread invokes: thraadDoSomehing for each run of work, and stopDo when running
 * ends.
 */
package com.calvera.medical.utils;

public interface  IThreadInterface {

	public void thraadDoSomehing();
	public void stopDo();
}
