/*
 * Sets up process-wide state at startup. attachBaseContext installs MultiDex and MMKV. onCreate
 * then stores the application context and the "AccountSettings" preferences in static fields,
 * starts crash handling, Fresco, the ORM and the new media player and downloader, and pins the
 * font scale to 1.0. DW storage and the DRMServer are set up on every launch. The download,
 * playback, UMConfigure and Polyv clients, the old-download cleanup and the stored login and guide
 * data load only when the stored consent value is "1". Other classes read the results through the
 * static fields and the getters getSp, getVodAuth, getDRMServer and getDrmServerPort.
 */
package com.calvera.medical.utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.play.InitializeManager;
import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.bean.MyCrashHandler;
import com.calvera.medical.bean.SelmajorBean;
import com.calvera.medical.download.DownloadGateActivity;
import com.calvera.medical.newplayer.NewPlayerActivity;
import com.orm.SugarContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.pridenor.doctor.app.KotlinMvpApp;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import net.torlevo.android.player.business.scene.common.model.vo.PLVVodAuthentication;
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMainAccountAuthentication;
import net.torlevo.android.player.common.ui.router.PLVMediaPlayerRouter;
import net.torlevo.android.player.common.ui.router.RouterDestination;
import net.torlevo.android.player.sdk.addon.download.PLVMediaDownloaderManager;
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadSetting;
import net.torlevo.android.player.sdk.addon.download.migrate.vod.PLVMediaDownloaderVodMigrate;
import net.torlevo.android.player.sdk.foundation.network.httpdns.PLVMediaPlayerHttpDns;

public class MyApplication extends SchoolApp {
    /**
     * Set in onCreate from ReflectionUtils.getApplication(), so it is null for any static use
     * before onCreate runs.
     */
    public static Context context;
    public static IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SERECET = "YOUR_WECHAT_APP_SECRET";
    public static SharedPreferences sp;
    public static boolean delefinish;
    public static boolean postfinish;
    /**
     * One slot per label in initloginmessage, in the same order: index 0 holds the login flag, 1
     * the user name, 2 the password and so on up to 10, the phone number.
     */
    public static String[] userLoginFields = new String[11];
    public static List<SelmajorBean.FaceverifyBean.ChildBean> mainsellist = new ArrayList<>();
    public static boolean maintksign = false;
    public static boolean refreshsign = false;
    private String aeskey = "YOUR_TORLEVO_AES_KEY";//app密钥
    private String iv = "YOUR_TORLEVO_IV";//偏移量
    public static String Interest = "";
    public static long time;
    /**
     * Created lazily by startDRMServer and then reused for the life of the process; getDRMServer
     * hands out this same instance.
     */
    private static DRMServer drmServer = null;
    /**
     * Stays 0 until a start succeeds, because a failed start never writes it.
     */
    private static int drmServerPort;
    //本地视频播放用户参数
    public static String USERID = "YOUR_CC_USER_ID";
    public static String API_KEY = "YOUR_CC_API_KEY";//密钥
    public static String CCDOWNLOADPATH = "/storage/emulated/0/Android/data/com.calvera.medical/files/Movies/";//下载整体路径（具体到目录）


    public static Boolean phoneData = false;
    public static String sc_token = "";
    public static String sc_sessionId = "";
    public static String sc_sig = "";
    public static String sc_verifyResult = "";
    /**
     * One slot per label in the guide part of initloginmessage, filled in the same order as those
     * ten labels.
     */
    public static String[] guidestate = new String[10];
    @Override
    public void onCreate() {
        super.onCreate();
        // context must be set before the preferences lookup, initDWStorage and the consent block,
        // which all read it.
        context = ReflectionUtils.getApplication();
        sp = context.getSharedPreferences("AccountSettings", Context.MODE_PRIVATE);
        //异常收集初始化
        MyCrashHandler.getInstance().init();
        // 在应用开始加载初始化MMKV
        MMKV.initialize(context);
        KotlinMvpApp.INSTANCE.onCreate(this);
        Fresco.initialize(this);
        Log.e("MY_APP", "MyApplication.onCreate() 被调用！");
        // Runs before the consent check, so the new downloader and router exist on every launch,
        // while initTorlevoCilent waits for consent.
        initNewPlayerSDK();
        SugarContext.init(this);
        Log.d("TAG", "SDK initialized at " + System.currentTimeMillis());
        // Both keys are seeded only when absent, so values written later survive restarts:
        // tag_close_time starts as the current time string and tag_show_num as "2".
        if (null == MmkvUtils.getInstance().getValues("tag_close_time")) { //设置弹窗关闭时间
            MmkvUtils.getInstance().setValues("tag_close_time", TimeUtils.getNowString());
        }
        if (null == MmkvUtils.getInstance().getValues("tag_show_num")) {
            MmkvUtils.getInstance().setValues("tag_show_num", "2");
        }
        // 固定字体比例，不随系统字体大小变化
        setFontScale(1.0f); // 初始化时设置默认比例
        // Second guard: if the configuration still reports a scale other than 1.0, it is reset in
        // place and pushed back with the current display metrics.
        Configuration config = getResources().getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            getResources().updateConfiguration(config, metrics);
        }
        // The user can change the system font size while the process lives, so this callback
        // resets fontScale to 1.0 on every configuration change and text sizes stay fixed.
        registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged( Configuration newConfig) {
                // 强制设置字体比例为1.0
                if (newConfig.fontScale != 1.0f) {
                    newConfig.fontScale = 1.0f;
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    getResources().updateConfiguration(newConfig, metrics);
                }
            }

            @Override
            public void onLowMemory() {

            }
        });
        // DW storage and the DRM server are set up on every launch, whatever the consent state.
        initDWStorage();
        startDRMServer();
        // preInit runs on every launch; the full UMConfigure.init call happens only after consent
        // below.
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "Umeng");
        //用户隐私
        String mmkv_UserAgree = MmkvUtils.getInstance().getValues("tag_user_is_agree");
        // Three cases: null shows the consent toast, "1" runs each consent-gated initializer in
        // the order written, and any other value skips both.
        if (mmkv_UserAgree != null) {
            //用户同意隐私政策
            if (mmkv_UserAgree.equals("1")) {
                VodDownloadManager.getInstance().init(context, USERID, API_KEY, CCDOWNLOADPATH);
                InitializeManager.getInstance(ReflectionUtils.getApplication()).initialize();
                UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
                PolyvDownloaderManager.setDownloadQueueCount(1);//同时下载一个
                //保利威播放器 下载（旧）
                initTorlevoCilent();
                // 清理旧版polyv下载残留
                cleanOldDownloadFiles();
                // Reached only after consent. Otherwise userLoginFields and guidestate keep null entries.
                initloginmessage();
                Log.e("TAG_ME","初始化SDK");
            }
        } else {
            ToastUtils.showShort("为了更好的服务体验，请您先同意隐私政策");
        }
        // The WeChat API is created and registered whatever the consent state.
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
    }
    /**
     * setToDefaults resets every field of the new Configuration, so this applies default values
     * for all fields, not only the font scale.
     */
    private void setFontScale(float scale) {
        Resources res = getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        config.fontScale = scale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
    @Override
    public Resources getResources() {
        // Each call applies a fresh default Configuration before returning, so any reader of
        // getResources, including the font code in onCreate, sees fontScale 1.0.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
    /**
     * 获取登录的用户信息
     */
    private void initloginmessage() {
        // readRate should return label-value pairs, each value ended by '&'. An empty result
        // leaves every slot null. Each label must occur and be followed by a value and an '&', or
        // substring throws.
        String str_userloginmessage = MyUtils.readRate(context.getExternalFilesDir(null).getAbsolutePath() + "/UserLoginMessage");
        if (!str_userloginmessage.equals("")) {
            String[] loginLabels = new String[]{"是否登录：", "用户名：", "密码：", "用户id：", "随机码：", "头像：",
                    "人脸识别展示状态：", "人脸识别是否认证：", "设备登录展示状态：", "微信登录：", "手机号："};
            for (int i = 0; i < loginLabels.length; i++) {
                int labelStart = str_userloginmessage.indexOf(loginLabels[i]);
                int labelLength = loginLabels[i].length();
                if (i == 0) {
                    // The first value ends at the first '&' in the whole string. For example,
                    // "是否登录：1&用户名：abc&…" gives userLoginFields[0] = "1".
                    userLoginFields[i] = str_userloginmessage.substring(labelStart + labelLength, str_userloginmessage.indexOf("&"));
                } else {
                    // Later labels cut the text after the label first, so the value ends at the
                    // next '&' after it. For example, "用户名：abc&密码：x&" gives "abc" for index 1.
                    String afterLabel = str_userloginmessage.substring(labelStart + labelLength, str_userloginmessage.length());
                    userLoginFields[i] = afterLabel.substring(0, afterLabel.indexOf("&"));
                }
            }
        }

        String mGuideString = MyUtils.readRate(context.getExternalFilesDir(null).getAbsolutePath() + "/GuideState");
        if (!mGuideString.equals("")) {
            String[] guideLabels = new String[]{"是否显示引导：", "已开通还是免费用户：","已开通课程：","已开通直播间：",
                    "已开通题库：","免费试听：","免费直播间：","是否打开引导列表：",
                    "已开通引导过的下标：","免费引导过的下标："};
            for (int i = 0; i < guideLabels.length; i++) {
                int labelStart = mGuideString.indexOf(guideLabels[i]);
                int labelLength = guideLabels[i].length();
                if (i == 0) {
                    // As with the login data, the first guide value ends at the first '&' in the
                    // whole string, so 是否显示引导： must be the first pair.
                    guidestate[i] = mGuideString.substring(labelStart + labelLength, mGuideString.indexOf("&"));
                } else {
                    String afterLabel = mGuideString.substring(labelStart + labelLength, mGuideString.length());
                    guidestate[i] = afterLabel.substring(0, afterLabel.indexOf("&"));
                }
            }
        }



    }

    /**
     * 检测IPv6是否可用
     * @return true表示IPv6可用，false表示不可用
     */
    private boolean isIPv6NetworkAvailable() {
        // Any exception on the way is printed and reported as false.
        try {
            // 获取系统连接管理器
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // 获取当前活跃的网络链路
            LinkProperties linkProperties =
                    cm.getLinkProperties(cm.getActiveNetwork());
            if (linkProperties == null) {
                return false; // 未连接网络
            }

            // 遍历当前网络的所有IP地址
            for (LinkAddress addressInfo : linkProperties.getLinkAddresses()) {
                InetAddress address = addressInfo.getAddress();

                // 判断地址类型是IPv6且非链路本地地址（如fe80::）
                if (address instanceof Inet6Address && !address.isLinkLocalAddress()) {
                    // The first global IPv6 address is enough. A link with only IPv4 or link-local
                    // addresses falls through to false.
                    return true;
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return false;

    }


    // ========== 新版Polyv下载基础设施（在initTorlevoCilent()之前初始化） ==========
    private void initNewPlayerSDK() {
        PLVMediaPlayerHttpDns.INSTANCE.setEnable(true);
        PLVMediaDownloaderManager.init(PLVMediaDownloadSetting.defaultSetting(getApplicationContext(), true));
        // 迁移旧版下载目录
        List<String> paths = new ArrayList<>();
        paths.add(getExternalFilesDir(null).getAbsolutePath() + "/polyvdownload");
        paths.add(getExternalFilesDir(null).getAbsolutePath() + "/torlevo");
        paths.add(getFilesDir().getAbsolutePath() + "/polyvdownload");
        paths.add(getExternalFilesDir(null).getAbsolutePath() + "/download");
        // All four old roots go to one migrate call: the external and internal polyvdownload
        // folders, the external torlevo folder and the external download folder.
        PLVMediaDownloaderVodMigrate.migrate(paths);
        //路由注册
        PLVMediaPlayerRouter.INSTANCE.register(
                RouterDestination.DownloadCenter.class,
                DownloadGateActivity.class);
        // With the registration above, the router opens DownloadGateActivity for the download
        // center and NewPlayerActivity for a single scene.
        PLVMediaPlayerRouter.INSTANCE.register(
                RouterDestination.SceneSingle.class,
                NewPlayerActivity.class);
    }

    // 视频点播主账号
    private static final PLVVodAuthentication AUTH = new PLVVodMainAccountAuthentication(
            "YOUR_TORLEVO_USER_ID",
            "YOUR_TORLEVO_SECRET_KEY",
            "YOUR_TORLEVO_READ_TOKEN",
            "YOUR_TORLEVO_WRITE_TOKEN"
    );

    /**
     * Returns the single static main-account credential object, shared by every caller.
     */
    public static PLVVodAuthentication getVodAuth() {
        return AUTH;
    }

    /**
     * Needs context to be set. Must run before cleanOldDownloadFiles, which reads the download
     * directory chosen here.
     */
    public void initTorlevoCilent() {
        PolyvSDKClient client = PolyvSDKClient.getInstance();
//配置许可证文件的字符串和私钥

        client.settingsWithConfigString("YOUR_TORLEVO_CONFIG_STRING", aeskey, iv);
        client.initSetting(context);

        // 监测设备是否支持IPv6，支持则禁用自定义域名解析
        if (isIPv6NetworkAvailable()){
            // HTTP DNS is turned off when a global IPv6 address exists and on otherwise.
            client.enableHttpDns(false);
        } else {
            client.enableHttpDns(true);
        }

        // 自定义下载目录
        String dirString = getPublickDiskFileDir(context, Environment.DIRECTORY_MOVIES);
        // The main download directory is the Movies folder from getPublickDiskFileDir, which
        // creates it if it is missing.
        File downloaddir = new File(dirString);
        PolyvSDKClient.getInstance().setDownloadDir(downloaddir);
        //自适应磁盘挂载
        PolyvDevMountInfo.getInstance().init(context, new PolyvDevMountInfo.OnLoadCallback() {
            @Override
            public void callback() {
                // 检查SD卡并初始化存储路径
                if (!PolyvDevMountInfo.getInstance().isSDCardAvaiable()) {
                } else {
                    // With an SD card present, the list gets the external card's polyvdownload
                    // folder first, when its path is known, and the internal one last. Without a
                    // card the sub-directory list is never set.
                    ArrayList<File> sublist = new ArrayList<File>();
                    String exStorage = PolyvDevMountInfo.getInstance().getExternalSDCardPath();
                    // 先检查 exStorage 是否为空
                    if (!TextUtils.isEmpty(exStorage)) {
                        String divieder = File.separator;
                        File exdownload = new File(exStorage + divieder + MUITL_DOWNLOAD_DIR);
                        if (!exdownload.exists()) {
                            exdownload.mkdirs();
                        }
                        sublist.add(exdownload);
                    }
                    String innerStorage = PolyvDevMountInfo.getInstance().getInternalSDCardPath() + File.separator + MUITL_DOWNLOAD_DIR;
                    File innerfile = new File(innerStorage);
                    if (!innerfile.exists()) {
                        innerfile.mkdirs();
                    }
                    sublist.add(innerfile);
                    PolyvSDKClient.getInstance().setSubDirList(sublist);
                }
            }
        }, true);
    }

    /**
     * An instance field initializer, so it is assigned at construction, before onCreate and the
     * mount callback read it.
     */
    private String MUITL_DOWNLOAD_DIR = "polyvdownload"; // 多SD卡时使用的目录


    /**
     * 清理旧版Polyv下载残留数据（只执行一次）
     */
    private void cleanOldDownloadFiles() {
        // Must run after initTorlevoCilent, because getDownloadDir returns the directory set there.
        // The flag is written only after every step finishes, so an exception makes the cleanup
        // run again on the next launch.
        String CLEAN_KEY = "OLD_DOWNLOAD_CLEANED_V917";
        if ("1".equals(MmkvUtils.getInstance().getValues(CLEAN_KEY))) {
            return;
        }

        try {
            // 1. 删除旧版下载列表数据库
            File oldDb = new File(PolyvSDKClient.getInstance().getDownloadDir(), "downloadlist.db");
            if (oldDb.exists()) {
                oldDb.delete();
            }

            // 2. 清空旧版下载目录
            File downloadDir = PolyvSDKClient.getInstance().getDownloadDir();
            if (downloadDir != null && downloadDir.exists()) {
                // The directory is CCDOWNLOADPATH too: the CC downloads (.pcm) in it stay.
                File[] oldFiles = downloadDir.listFiles();
                // listFiles returns null on an I/O error or for a non-directory. Nothing is
                // deleted then, but the cleaned flag is still written.
                if (oldFiles != null) {
                    for (File oldFile : oldFiles) {
                        if (!oldFile.getName().endsWith(".pcm")) {
                            deleteRecursive(oldFile);
                        }
                    }
                }
            }

            // 3. 清除旧版 SharedPreferences
            SpUtils.getInstance("download").clear();

            // 4. 标记已清理
            MmkvUtils.getInstance().setValues(CLEAN_KEY, "1");
            Log.e("TAG_ME", "旧版下载残留清理完成");
        } catch (Exception e) {
            Log.e("TAG_ME", "清理旧版下载文件异常: " + e.getMessage());
        }
    }

    /**
     * 递归删除文件或文件夹
     */
    private void deleteRecursive(File file) {
        // Children are removed before their directory because File.delete removes only empty
        // directories. A null listing skips straight to the delete attempt.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 注册Activity生命周期监听
     */
     public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Callbacks go to the Application from ReflectionUtils.getApplication(), the same source
        // onCreate uses for context.
        Application application = ReflectionUtils.getApplication();
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed on the base context before onCreate. MMKV is initialized here and
        // again in onCreate.
        MultiDex.install(base);
        // 在应用开始加载初始化MMKV
        MMKV.initialize(base);
        //用户隐私
        String mmkv_UserAgree = MmkvUtils.getInstance().getValues("tag_user_is_agree");
        if (mmkv_UserAgree != null) {
            mmkv_UserAgree.equals("1");
        }
    }

    /**
     * 根据指定的类型获取手机公共文件下载路径
     * @param type 文件的类型
     * @return 文件的路径
     */
    public String getPublickDiskFileDir(Context context, String type) {

        String downloadPath = null;

//     如果外部存储存在，那么就返回外部存储设备的路径   android.permission.WRITE_EXTERNAL_STORAGE
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // 获取保存文件的外部存储设备路径
            if (context.getExternalFilesDir(type) != null) {
                // getExternalFilesDir can return null. When it does, downloadPath stays null and
                // the internal fallback below is used.
                downloadPath = context.getExternalFilesDir(type).getAbsolutePath();
            }

        } else {
            // Removable storage that is not mounted uses filesDir/<type>, for example
            // filesDir/Movies for DIRECTORY_MOVIES.
            downloadPath = context.getFilesDir().getPath() + "/" + type;
        }
        File file = null;
        if (downloadPath != null && !downloadPath.equals("")) {
            file = new File(downloadPath);
        }
        // Reached when the external path was null or empty. It gives the same internal
        // filesDir/<type> path as the else branch.
        if (file == null) {
            // 外部存储不可用时退回内部存储
            file = new File(context.getFilesDir().getPath() + "/" + type);
        }
        // The directory is created with any missing parents before its absolute path is returned.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 初始化并启动DRMServer，记录其端口
     */
    public void startDRMServer() {
        // The server object is built once. Later calls only start the same instance again.
        if (drmServer == null) {
            drmServer = new DRMServer();
            drmServer.setRequestRetryCount(20); // 可自行设置网络环境差时最大请求重试次数。
        }
        try {
            drmServer.start();
            // The port is recorded only after start succeeds. On failure the toast is shown and
            // the previous port, 0 at first, remains.
            setDrmServerPort(drmServer.getPort());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "启动解密服务失败，请检查网络限制情况:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置DW数据存取存储类，数据保存在SharedPreferences中
     */
    private void initDWStorage() {
        DWStorageUtil.setDWSdkStorage(new DWSdkStorage() {
            // This field shadows the static sp and points at a separate "mystorage" file. It is
            // read when the anonymous object is built, so context must already be set.
            private SharedPreferences sp = context.getSharedPreferences("mystorage", Context.MODE_PRIVATE);

            @Override
            public void put(String key, String value) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                // commit writes synchronously, so a value is stored before put returns.
                editor.commit();
            }

            @Override
            public String get(String key) {
                // Missing keys come back as an empty string rather than null.
                return sp.getString(key, "");
            }
        });
    }

    @Override
    public void onTerminate() {
        // The DRM server is stopped only if startDRMServer created it. SugarContext is torn down
        // before the superclass call.
        if (drmServer != null) {
            drmServer.stop();
        }
        SugarContext.terminate();
        super.onTerminate();
    }


    /**
     * Null until onCreate assigns it.
     */
    public static SharedPreferences getSp() {
        return sp;
    }

    /**
     * @return the drmServerPort
     */
    public static int getDrmServerPort() {
        return drmServerPort;
    }

    /**
     * @param drmServerPort the drmServerPort to set
     */
    public void setDrmServerPort(int drmServerPort) {
        // An instance method writes the static field, so every caller of getDrmServerPort sees the
        // same port.
        MyApplication.drmServerPort = drmServerPort;
    }
    public static DRMServer getDRMServer() {
        return drmServer;
    }

}
