/*
 * Supplies images to Html rendering for a TextView. An http source is read from a file in external
 * storage named after the URL's last path segment, then scaled to the screen width. When that file
 * is missing, getDrawable returns null and starts AsyncLoadNetworkPic, which downloads the image
 * to that same file, so a later call with the same URL finds it on disk.
 */
package com.calvera.medical.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final  class ImageGetNet implements Html.ImageGetter {
	private String imgeUrl;
 
	private String picName;
	private TextView tv;
	private Activity activity;

	public ImageGetNet(TextView tv, Activity act) {
		this.tv = tv;
		this.activity = act;
	}
  
	/**
	 * 根据宽，高计算出新的宽高来显示图片
	 */
	private int[] getDrawableIntr(int wid , int hei){
		int screenWid = MoblieUtils.getWindowWidth(activity);
		MoblieUtils.getWindowHeight(activity);
		int[] inds ;
		// Integer division, so indirect >= 1 means width >= height. With a 1080 screen, an 800x400
		// image becomes 1080x540, and a 400x800 image becomes 540x1080, taking the screen width as
		// its height.
		int indirect = wid / hei ;
		int newWid,newHei;
		if(indirect>=1){
			newHei = screenWid * hei / wid;
			newWid = screenWid;
		}else{
			newHei = screenWid;
			newWid = screenWid * wid /hei;
			
		}
		inds = new int[]{newWid,newHei};
		return inds;
		
	} 

	public Drawable getDrawable(String source) {

		Drawable drawable = null;

		// Sources that don't start with "http" are not handled and yield null.
		if (source.startsWith("http")) {
			imgeUrl = source;
			picName = source.substring(source.lastIndexOf("/") + 1);
			// 先从本地加载
			File filePath = new File(Environment.getExternalStorageDirectory(),
					picName);
			if (filePath.exists()) {
				drawable = Drawable.createFromPath(filePath.getAbsolutePath());
				if (drawable != null) {
					int[] bouds = getDrawableIntr(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					drawable.setBounds(0,0,bouds[0],bouds[1]);
				}
			} else {
				// 本地没有则异步下载到SD卡
				AsyncLoadNetworkPic task = new AsyncLoadNetworkPic();
				// The download runs asynchronously, so this call still returns null.
				task.execute(source);
			}
		}
		return drawable;
	}

	private final class AsyncLoadNetworkPic extends
			AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {
			loadNetPic(params);
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		private void loadNetPic(String... params) {

			InputStream in = null;
			FileOutputStream fos = null;
			String path = params[0];
			File file = new File(Environment.getExternalStorageDirectory(),
					path.substring(path.lastIndexOf("/") + 1));
			try {
				URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				// Only a 200 response creates and writes the file; any other code leaves nothing
				// on disk.
				if (conn.getResponseCode() == 200) {
					in = conn.getInputStream();
					fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				}
			} catch (Exception e) {
				// fos is non-null only after the file was opened, so a failed download deletes its
				// partial file.
				if (fos != null) {
					file.delete();
				}
				e.printStackTrace();
			} finally {
				try {
					if(in != null){
					in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if(fos != null){
					fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
