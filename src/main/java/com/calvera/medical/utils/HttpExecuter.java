/*
 * Runs GET and POST requests through one shared static AndroidHttpClient that follows redirects.
 * Before each request it reads the active network, and when the network type differs from the last
 * one seen it closes and recreates the client. Any active network other than WiFi also sets the
 * app's Cwap flag to false.
 */
package com.calvera.medical.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;

import com.calvera.medical.SchoolApp;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;

public class HttpExecuter {
	
	/**
	 * Starts at -1, which matches no network type, so the first request made with an active
	 * network rebuilds the client.
	 */
	private static int sLastNetworkType = -1;
	private static AndroidHttpClient mClient = AndroidHttpClient.newInstance("xt-android");
	
	static{
		mClient.getParams().setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, true);
	}
	
	public static HttpResponse executeGet(HttpGet request) throws ClientProtocolException, IOException{
		NetworkInfo info = SchoolApp.getInstance().getActiveNetworkInfo();
		// A null NetworkInfo (no active network) skips both checks, and the current client is used
		// as it is.
		if(info != null && info.getType() != sLastNetworkType){
			sLastNetworkType = info.getType();
			resetClient();
		}

		if(info != null && info.getType() != ConnectivityManager.TYPE_WIFI){
			SchoolApp.getInstance().setIsCwap(false);
		}
		
		return mClient.execute(request);
	}
	
	public static HttpResponse executePost(HttpPost request) throws ClientProtocolException, IOException{
		NetworkInfo info = SchoolApp.getInstance().getActiveNetworkInfo();
		if(info != null && info.getType() != sLastNetworkType){
			sLastNetworkType = info.getType();
			resetClient();
		}
		
		if(info != null && info.getType() != ConnectivityManager.TYPE_WIFI){
			SchoolApp.getInstance().setIsCwap(false);
		}
		
		return mClient.execute(request);
	}
	
	public static void resetClient(){
		if(mClient != null){
			mClient.close();
		}
		mClient = AndroidHttpClient.newInstance("xt-android");
		mClient.getParams().setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, true);
	}
}
