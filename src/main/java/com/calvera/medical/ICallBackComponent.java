/*
 * Callback that receives a new title string.
 */
package com.calvera.medical;

public interface ICallBackComponent {

	void onTitleChange(String title);

}
