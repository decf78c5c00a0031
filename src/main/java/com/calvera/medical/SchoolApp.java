/*
 * Application singleton that builds the app's shared services at start-up: data source, account
 * manager, task manager, two image-loading pipelines and the PolyvSDKClient video client. Other
 * code reaches these through getInstance() and the getters, along with session state such as the
 * cached User, an update URL and the activities to finish on exit. In onCreate, sInstance and
 * mDataSource must be set before AccountManager is constructed, because its constructor reads both
 * through getInstance(). logout clears the file-based user session, while stopself stops tasks,
 * may clear the stored account default and then ends the process.
 */
package com.calvera.medical;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calvera.medical.activity.LoginActivity;
import com.calvera.medical.activity.TorlevoDemoService;
import com.calvera.medical.data.common.Consts;
import com.calvera.medical.data.entity.Account;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.data.task.TaskManager;
import com.calvera.medical.datasource.DataSource;
import com.calvera.medical.utils.FileUtil;
import com.calvera.medical.utils.ImageCache;
import com.calvera.medical.utils.ImageLoadManager;
import com.calvera.medical.utils.ImageLoaderHelper;
import com.calvera.medical.utils.L;
import com.calvera.medical.utils.SharePerenceUitl;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class SchoolApp extends Application implements Consts {

	/** 用于保存最新版本的下载地址 */
	private String updateUrl;
	private String if_look;
	private String ere_two;
	private boolean isDownload;
	/**
	 * Filled lazily from a file by getUser_2 and cleared by logout through setUser(null).
	 */
	private User user;
	private String err;
	/**
	 * This value and iv are passed with the config string to PolyvSDKClient.setConfig in
	 * initTorlevoCilent.
	 */
	private String aeskey = "YOUR_TORLEVO_AES_KEY";
	private String iv = "YOUR_TORLEVO_IV";

	public String getIf_look() {
		return if_look;
	}

	public void setIf_look(String if_look) {
		this.if_look = if_look;
	}

	public String getEre_two() {
		return ere_two;
	}

	public void setEre_two(String ere_two) {
		this.ere_two = ere_two;
	}

	private DataSource mDataSource;

	private TaskManager mTaskManager;

	private AccountManager mAccountManager;

	/**
	 * Stays null until onCreate runs.
	 */
	private static SchoolApp sInstance = null;

	private boolean mIsCwap;

	public ImageLoader imageLoader;
	/**
	 * Activities added through addActivity; no method here removes entries, so exit() reaches
	 * every activity ever added.
	 */
	private List<Activity> mList = new LinkedList<Activity>();

	public String getUpdateUrl() {
		return updateUrl;
	}
	public String getErr() {
		return err;
	}
	public void setErr(String err) {
		this.err = err;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public static SchoolApp getInstance() {
		return sInstance;
	}


	/**
	 * If loadUser gives null, the field stays null and the file is read again on the next call.
	 */
	public User getUser_2() {
		if (user == null) {
			user = FileUtil.loadUser(getFilesDir()+"download/user");
		}
		return user;
	}


	public void setUser(User user) {
		this.user = user;
	}


	public void addActivity(Activity activity){  
        mList.add(activity);  
	}
	
	
	/**
	 * The try wraps the whole loop, so an exception from one finish() stops the rest from being
	 * finished; the list is not cleared and the process keeps running.
	 */
	public void exit(){  
        try {  
            for (Activity activity:mList){  
                if(activity!=null)  
                    activity.finish();  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
	}
	
	/**
	 * Configures the global universal image loader with a 2 * 1024 * 1024 = 2,097,152-byte LRU
	 * memory cache, an unlimited disk cache named by MD5, and LIFO order so the newest requests
	 * load first. Its threads run at NORM_PRIORITY - 2 = 3. It also adds a second cache that is
	 * sized at 1% of app memory.
	 */
	public void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);// 全局初始化此配置

		ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(this, "images");
		imageCacheParams.setMemCacheSizePercent(0.01f); // Set memory cache to
														// 1% of app memory
		ImageLoadManager.instance().addImageCache(imageCacheParams);
		imageLoader = ImageLoaderHelper.getInstance(getApplicationContext());

	}

	@Override
	public void onCreate() {
		super.onCreate();
		L.d(this, "SchoolApp Object is created");

		// Must come before the AccountManager is created, because its constructor calls
		// getInstance().getDataSource().
		sInstance = this;
		mDataSource = new DataSource(this);

		mAccountManager = new AccountManager();
		// Loads the account synchronously, so getToken has data as soon as onCreate returns.
		mAccountManager.sync(false);

		mTaskManager = new TaskManager();

		initImageLoader(getApplicationContext());

		initializeAsyncTask();

		L.setDebug(isDebugPackage());
		 StorageUtils.getOwnCacheDirectory(getApplicationContext(),
		 "torlevoSDK/Cache");
				this.initTorlevoCilent();

	}

	/**
	 * Reads the boolean "debug" from the manifest meta-data; a missing key gives false, and any
	 * exception, such as a missing meta-data bundle, also leaves false.
	 */
	public boolean isDebugPackage() {
		boolean isDebugPackage = false;
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			isDebugPackage = appInfo.metaData.getBoolean("debug");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return isDebugPackage;
		}
	}

	// 在主线程预先加载 AsyncTask 类
	private void initializeAsyncTask() {
		try {
			// ClassNotFoundException is ignored, so start-up continues either way.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
		}
	}
	
	/**
	 * Clears the in-memory user, the stored username and the user file, then opens LoginActivity;
	 * it neither finishes the given activity nor touches the AccountManager.
	 */
	public void logout(Activity activity) {
		getInstance().setUser(null);
		SharePerenceUitl.setStrValueByKey(this,"user_info", "username","");
		FileUtil.clearUser(getFilesDir()+"download/user");
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
	/**
	 * The account logout runs before an activity given here is finished and System.exit ends the
	 * process.
	 */
	public void stopself(Activity activity,boolean clear) {
		mTaskManager.stopAll();  
		if(clear){
			mAccountManager.logout();
		}
		// With a null activity only the task stop and optional logout happen, and the process
		// keeps running.
		if (activity != null) {
			activity.finish();
			System.exit(0);  
		}
	}

	public TaskManager getTaskManager() {
		return mTaskManager;
	}

	public boolean isUsingCWAP() {
		return mIsCwap;
	}

	public void setIsCwap(boolean cwap) {
		mIsCwap = cwap;
	}

	public boolean isNetworkAvailable() {
		NetworkInfo activeNetInfo = getActiveNetworkInfo();
		// False when there is no active network or it is not available.
		return activeNetInfo != null && activeNetInfo.isAvailable();
	}

	public NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo();
	}

	/**
	 * Null when the AccountManager has no account.
	 */
	public String getToken() {
		Account account = mAccountManager.getAccount();
		if (account != null) {
			return account.getToken();
		}

		return null;
	}

	public DataSource getDataSource() {
		return mDataSource;
	}

	public void setDataSource(DataSource mDataSource) {
		this.mDataSource = mDataSource;
	}

	public AccountManager getAccountManager() {
		return mAccountManager;
	}

	public void setAccountManager(AccountManager mAccountManager) {
		this.mAccountManager = mAccountManager;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// 停止已开启的服务
		PolyvSDKClient client = PolyvSDKClient.getInstance();
		// Stops the service started in initTorlevoCilent.
		client.stopService(getApplicationContext(), TorlevoDemoService.class);
	}

	// 初始化保利威视频集;
	private void initTorlevoCilent() {
		File dir = null;
		// When external storage is not mounted, dir stays null and setDownloadDir receives null;
		// mkdir creates only the last folder of the path.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dir = new File(Environment.getExternalStorageDirectory().getPath() + "/polyvdownload");
			if (!dir.exists())
				dir.mkdir();
		}
		PolyvSDKClient client = PolyvSDKClient.getInstance();
		client.setConfig("YOUR_TORLEVO_CONFIG", aeskey,
				iv);
		// 设置缓存下载到的目录
		client.setDownloadDir(dir);
		client.initDatabaseService(this);
		client.startService(getApplicationContext(), TorlevoDemoService.class);
		client.initCrashReport(getApplicationContext());
	}

}
