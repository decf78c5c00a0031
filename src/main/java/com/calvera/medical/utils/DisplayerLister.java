/*
 * Abstract image-loading callback whose four hooks are empty, so a subclass overrides only the
 * ones it needs.
 */
package com.calvera.medical.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**图片加载回调
 */
public abstract class DisplayerLister {
	
	public void startLoader(ImageView view){
		
	}
	public void finishLoader(Bitmap bit,ImageView view){
		
	}
	public void progressLoader(int por,ImageView view){
		
	}
	public void failLoader(ImageView view){
		
	}

}
