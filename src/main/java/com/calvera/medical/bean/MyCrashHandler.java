/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it builds a
 * text report from device properties, the stack trace and recent error-level logcat lines, posts
 * the report with OkHttpUtils, and then hands the crash to the handler that was installed before
 * it. getInstance returns one lazily created instance, and init must run before any crash can be
 * intercepted, because init both saves the prior handler and installs this one. The crashing
 * thread blocks on a one-count latch that the upload callbacks and error paths release, for at
 * most eight seconds, so the report can be sent before the process ends.
 */
package com.calvera.medical.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 *  异常拦截处理器
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {


    private static final String TAG = "MyCrashHandler";
    /**
     * Upper bound in seconds that uncaughtException waits on uploadLatch; with 8, a hung request
     * delays the fallback handler by at most eight seconds.
     */
    private static final int UPLOAD_TIMEOUT_SECONDS = 8; // 上传超时时间

    private static MyCrashHandler mInstance;
    /**
     * Handler that was the default before init ran. Crashes are passed on to it after reporting;
     * when it is null, the process is killed directly instead.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认异常处理器
    /**
     * One-count latch, replaced on each crash and released either by an upload callback or by an
     * error path in handleExceptionSync or uploadErrorSync, which frees the waiting crashed
     * thread.
     */
    private CountDownLatch uploadLatch;

    private MyCrashHandler() {
        Log.d(TAG, "CrashHandler 初始化");
    }

    /**
     * Lazily creates the single instance; synchronized so that two threads calling at the same
     * moment cannot build two handlers.
     */
    public static synchronized MyCrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new MyCrashHandler();
        }
        return mInstance;
    }

    /**
     * 初始化异常处理器
     */
    public void init() {
        Log.d(TAG, "设置全局异常处理器");
        // Reads the current default before replacing it, so it is not lost. Call init once: a
        // second call would capture this instance as the fallback, and uncaughtException would
        // then call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Runs on the crashing thread. The latch below must exist before handleExceptionSync runs,
        // because that method's error paths count it down at once.
        Log.e(TAG, "捕获到未捕获异常，线程: " + thread.getName(), ex);

        // 初始化CountDownLatch
        uploadLatch = new CountDownLatch(1);

        // 同步处理异常信息
        boolean handled = handleExceptionSync(ex);

        // A true result only means the request was queued, not that it succeeded; the latch wait
        // below decides how long the thread is held.
        if (handled) {
            Log.d(TAG, "异常已处理并尝试上传");
        } else {
            Log.w(TAG, "异常处理失败");
        }

        // 等待上传完成或超时
        try {
            // await returns false if 8 seconds pass without a countDown; in both cases execution
            // goes on to the fallback below.
            boolean uploadCompleted = uploadLatch.await(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (!uploadCompleted) {
                Log.w(TAG, "上传超时，强制继续");
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "等待上传时被中断", e);
            // Restores the interrupt flag that the InterruptedException cleared, so code later on
            // the crash path can still see it.
            Thread.currentThread().interrupt();
        }

        // 交给系统默认处理器处理，没有则直接结束进程
        if (mDefaultHandler != null) {
            // Delegating lets the previous handler finish the crash as it would without this class
            // installed.
            Log.d(TAG, "交给系统默认异常处理器处理");
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            Log.e(TAG, "系统默认异常处理器为空，直接退出");
            // killProcess ends the app's own process by its pid, and System.exit(1) follows in
            // case the kill has not yet taken effect.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 同步处理异常信息
     */
    private boolean handleExceptionSync(Throwable ex) {
        // A null throwable produces no report, and the latch is released at once so the caller
        // does not sit out the full timeout.
        if (ex == null) {
            Log.w(TAG, "异常对象为空");
            uploadLatch.countDown();
            return false;
        }

        try {
            Log.e(TAG, "开始同步处理异常", ex);

            // 收集完整的错误信息
            String fullErrorInfo = collectErrorInfo(ex);
            Log.e(TAG, "完整错误信息收集完成，长度: " + fullErrorInfo.length());

            // 上传错误信息
            uploadErrorSync(fullErrorInfo);

            // The request is now queued, and its callbacks will release the latch later.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "同步处理异常过程中发生错误", e);
            // Any failure before the request is queued means no callback will fire, so the latch
            // is released here.
            uploadLatch.countDown();
            return false;
        }
    }

    /**
     * 收集完整的错误信息
     */
    private String collectErrorInfo(Throwable ex) {
        // Sections are appended in a fixed order: device, stack trace, logcat, then timestamp and
        // thread. If a step throws, the sections already appended are kept and the exception
        // message is added after them.
        StringBuilder errorInfo = new StringBuilder();

        try {
            // 设备完整信息
            String deviceInfo = getFullDeviceInfo();
            errorInfo.append("=== 设备信息 ===\n").append(deviceInfo).append("\n\n");

            // 异常堆栈信息
            String stackTrace = getErrorStackTrace(ex);
            errorInfo.append("=== 异常堆栈 ===\n").append(stackTrace).append("\n\n");

            // logcat日志
            String logcatInfo = getLogcatInfo();
            errorInfo.append("=== Logcat日志 ===\n").append(logcatInfo).append("\n\n");

            // 其他重要信息
            errorInfo.append("=== 附加信息 ===\n");
            errorInfo.append("时间戳: ").append(System.currentTimeMillis()).append("\n");
            // uncaughtException calls this synchronously on the crashing thread, so this name
            // matches the thread that was logged at the start.
            errorInfo.append("线程: ").append(Thread.currentThread().getName()).append("\n");

        } catch (Exception e) {
            errorInfo.append("收集错误信息时发生异常: ").append(e.getMessage());
        }

        return errorInfo.toString();
    }

    /**
     * 上传错误信息到服务器
     */
    private void uploadErrorSync(String errorInfo) {
        // Only exceptions thrown while building or queuing the request land in this catch; a
        // failed HTTP call is reported through onError instead.
        try {
            Log.d(TAG, "开始同步上传错误信息，内容长度: " + errorInfo.length());

            // 使用回调方式上传，回调中通知上传完成
            uploadErrorWithCallback(errorInfo);

        } catch (Exception e) {
            Log.e(TAG, "同步上传错误信息失败", e);
            uploadLatch.countDown();
        }
    }

    /**
     * 使用回调方式上传错误信息
     */
    private void uploadErrorWithCallback(String errorInfo) {
        // Reads index 10 of MyApplication.userLoginFields. A null array or one with fewer than 11
        // entries throws here, which uploadErrorSync catches, and it then releases the latch.
        String imei = MyApplication.userLoginFields[10]; // 手机号
        String appVersion = getAppVersionName(); // APP版本
        String deviceId = getDeviceId(); // 设备标识

        // 构建完整的错误信息格式
        String fullMessage = "【用户信息】手机号:" + imei + " | APP版本:" + appVersion +
                "\n\n【设备标识】设备ID:" + deviceId +
                "\n\n【详细错误信息】" + errorInfo;

        // The posted text is the user line, the device-identifier line and the report, separated
        // by blank lines, and it is sent as the single form field error_msg.
        Log.d(TAG, "准备上传错误信息，最终消息长度: " + fullMessage.length());

        // 发送网络请求
        OkHttpUtils
                .post()
                .url("https://www.exam-portal.example/japi/app_error_log/save")
                .addParams("error_msg", fullMessage)
                .build()
                .execute(new StringCallback() {
                    // Both callbacks count down the latch, so the crashed thread is released
                    // whether the server answers or the request fails.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "上传错误信息失败", e);
                        // 通知上传完成
                        uploadLatch.countDown();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "上传错误信息成功，响应: " + response);
                        // 通知上传完成
                        uploadLatch.countDown();
                    }
                });
    }

    /**
     * 获取应用版本信息
     */
    private String getAppVersionName() {
        // Looks up the versionName of the app's own package through MyApplication.context. A null
        // context or a failed lookup falls back to the fixed string 1.0.0.
        try {
            Context context = MyApplication.context;
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                Log.d(TAG, "获取到应用版本: " + versionName);
                return versionName;
            }
        } catch (Exception e) {
            Log.e(TAG, "获取应用版本失败", e);
        }
        return "1.0.0";
    }

    /**
     * 获取设备标识
     */
    private String getDeviceId() {
        try {
            // 使用设备信息和当前时间戳生成标识
            String deviceId = Build.SERIAL + "_" + Build.BOARD + "_" + System.currentTimeMillis();
            Log.d(TAG, "生成设备标识: " + deviceId);
            return deviceId;
        } catch (Exception e) {
            Log.e(TAG, "生成设备标识失败", e);
            return "unknown_device_" + System.currentTimeMillis();
        }
    }

    /**
     * 获取异常堆栈信息
     */
    private String getErrorStackTrace(Throwable ex) {
        // printStackTrace writes the full trace, including any chain of causes, into an in-memory
        // writer that is returned as text.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        return writer.toString();
    }

    /**
     * 获取logcat日志信息
     */
    private String getLogcatInfo() {
        StringBuilder logBuilder = new StringBuilder();
        BufferedReader reader = null;
        Process process = null;

        try {
            Log.d(TAG, "开始获取logcat日志");
            // 获取最近的错误日志
            process = Runtime.getRuntime().exec("logcat -d -v time -t 200 *:E");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

            String line;
            int lineCount = 0;
            while ((line = reader.readLine()) != null && lineCount < 200) {
                logBuilder.append(line).append("\n");
                lineCount++;
            }
            Log.d(TAG, "成功获取 " + lineCount + " 行错误日志");

        } catch (Exception e) {
            Log.e(TAG, "获取logcat日志失败", e);
            // On failure the error message becomes the returned text, so the report still has a
            // logcat section.
            logBuilder.append("获取日志失败: ").append(e.getMessage());
        } finally {
            // Runs on every path, closing the reader and destroying the logcat child process so it
            // does not outlive this call.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                Log.e(TAG, "关闭资源失败", e);
            }
        }

        return logBuilder.toString();
    }

    /**
     * 获取完整设备信息
     */
    public static String getFullDeviceInfo() {
        // Static, so it works without a handler instance. It writes one label-and-value line per
        // Build field; if a field read throws, the lines already written are kept.
        StringBuilder deviceInfo = new StringBuilder();

        try {
            deviceInfo.append("品牌: ").append(Build.BRAND).append("\n");
            deviceInfo.append("型号: ").append(Build.MODEL).append("\n");
            deviceInfo.append("设备: ").append(Build.DEVICE).append("\n");
            deviceInfo.append("产品: ").append(Build.PRODUCT).append("\n");
            deviceInfo.append("制造商: ").append(Build.MANUFACTURER).append("\n");
            deviceInfo.append("主板: ").append(Build.BOARD).append("\n");
            deviceInfo.append("硬件: ").append(Build.HARDWARE).append("\n");
            deviceInfo.append("系统版本: ").append(Build.VERSION.RELEASE).append("\n");
            deviceInfo.append("SDK版本: ").append(Build.VERSION.SDK_INT).append("\n");
            deviceInfo.append("设备指纹: ").append(Build.FINGERPRINT).append("\n");
            deviceInfo.append("CPU_ABI: ").append(getCpuAbi()).append("\n");

        } catch (Exception e) {
            deviceInfo.append("获取设备信息失败: ").append(e.getMessage());
        }

        return deviceInfo.toString();
    }

    /**
     * 获取CPU架构信息
     */
    private static String getCpuAbi() {
        try {
            // SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI; a null or
            // empty array falls through to unknown.
            if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
                return Build.SUPPORTED_ABIS[0];
            }
        } catch (Exception e) {
            Log.e(TAG, "获取CPU ABI失败", e);
        }
        return "unknown";
    }

    /**
     * 本地备份错误信息（目前只记录日志）
     */
    private void saveErrorToLocal(String errorInfo) {
        try {
            Log.d(TAG, "错误信息已保存到本地备份");
        } catch (Exception e) {
            Log.e(TAG, "保存错误信息到本地失败", e);
        }
    }
}
