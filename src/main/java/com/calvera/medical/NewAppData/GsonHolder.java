/*
 * Creates a new default Gson on each get() call; the private constructor blocks instances.
 */
package com.calvera.medical.NewAppData;

import com.google.gson.Gson;

public class GsonHolder {
	private GsonHolder(){}
	public static Gson get(){
		return new Gson();
	}
}
