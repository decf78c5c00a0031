/*
 * Application that restores a list of strings from the "Setting" preferences and initializes
 * JPush, then exposes itself through a static accessor.
 */
package com.calvera.medical;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ListAPP extends Application {
	private static ListAPP app;
	
	private static final String TAG = "App";
	private String userListStr;
	public List<String> userList = new ArrayList<String>(); 
	
	@Override
	public void onCreate() {
		// Set first so getContext() works from here on; before onCreate it returns null.
		app=this; 
		SharedPreferences preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
		// A missing key yields null here; userList then keeps its empty starting list unless
		// parsing gives a non-null result.
		userListStr = preferences.getString("UserList", null);
		// This replaces the initial empty list with whatever the "UserList" JSON parses to, if anything.
		List<String> parsedList = JSON.parseArray(userListStr, String.class);
		if (parsedList != null) {
			userList = parsedList;
		}
		initApp();
		super.onCreate();
	}
	
	private void initApp() {
		JPushInterface.setDebugMode(true); // 设置开启日志
		JPushInterface.init(this);
	}
	
	public static ListAPP getContext(){
		return app;
	}
}
