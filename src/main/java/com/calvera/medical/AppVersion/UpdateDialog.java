/*
 * The Builder collects both version strings, the release text, the cancelable and debug flags and
 * the download URL. showUpdateDialog then builds the dialog. A tap on the confirm button starts a
 * background thread that streams the APK into update.apk in the app's external files directory. It
 * posts progress to the BarPercentView on the UI thread and then launches the package installer.
 * The fields downloading and downloadedApk are shared by the click handler and the download
 * thread: the first blocks a second start, and the second lets a later tap install without
 * downloading again.
 */
package com.calvera.medical.AppVersion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calvera.medical.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新弹窗：显示新版本说明，"立即更新"下载安装包（进度在 BarPercentView 上），下载完成后安装。
 * onUpdateError is called on the download thread; onClose when the dialog is closed.
 */
public class UpdateDialog {

    public interface OnUpdateListener {
        void onUpdateError();

        void onClose();
    }

    private String nowVersion;
    private String newVersion;
    private String content;
    /**
     * Defaults to true here and in the Builder; the constructor overwrites it from the Builder.
     */
    private boolean cancelable = true;
    private boolean debug;
    private String downloadUrl;
    private Dialog dialog;
    private OnUpdateListener listener;
    /**
     * True from the tap that starts a download until that download succeeds or fails. While it is
     * true, taps on the button are ignored.
     */
    private boolean downloading = false;
    /**
     * Set only after a download has finished completely. From then on, the button installs this
     * file directly.
     */
    private File downloadedApk;

    private UpdateDialog(Builder builder) {
        this.nowVersion = builder.nowVersion;
        this.newVersion = builder.newVersion;
        this.content = builder.content;
        this.cancelable = builder.cancelable;
        this.debug = builder.debug;
        this.downloadUrl = builder.downloadUrl;
    }

    public void setUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public void showUpdateDialog(final Activity activity) {
        // With a null or finishing activity nothing is shown and dialog keeps its old value, so
        // dismissUpdateDialog then does nothing.
        if (activity == null || activity.isFinishing()) return;
        dialog = new Dialog(activity, R.style.CustomDialogStyle);
        dialog.setContentView(R.layout.dialog_update);
        // Cancelable only governs the back key, because a touch outside never cancels. When it is
        // false, the close icon is also hidden, which leaves no way out other than updating.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvVersion = dialog.findViewById(R.id.update_version);
        TextView tvContent = dialog.findViewById(R.id.update_content);
        final TextView tvUpdate = dialog.findViewById(R.id.update_confirm);
        ImageView ivClose = dialog.findViewById(R.id.update_close);
        final BarPercentView progress = dialog.findViewById(R.id.update_progress);
        tvVersion.setText("当前版本：" + nowVersion + "  最新版本：" + newVersion);
        tvContent.setText(content);
        progress.setVisibility(View.GONE);
        ivClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUpdateDialog();
            }
        });
        // A cancel by the back key goes through this listener rather than dismissUpdateDialog, so
        // onClose fires once on either path.
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onClose();
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a download in progress ignores the tap, a finished
                // download installs again, and otherwise a new download starts.
                if (downloading) return;
                if (downloadedApk != null) {
                    install(activity, downloadedApk);
                    return;
                }
                downloading = true;
                tvUpdate.setText("正在下载…");
                progress.setVisibility(View.VISIBLE);
                download(activity, progress, tvUpdate);
            }
        });
        dialog.show();
    }

    public void dismissUpdateDialog() {
        if (dialog != null && dialog.isShowing()) {
            // onClose is called only when the dialog was actually showing, so repeated calls
            // report a close once.
            dialog.dismiss();
            if (listener != null) listener.onClose();
        }
    }

    private void download(final Activity activity, final BarPercentView progress, final TextView tvUpdate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every failure inside run lands in the catch below, including a URL that
                    // OkHttp rejects, a non-2xx status and an I/O error.
                    Request request = new Request.Builder().url(downloadUrl).build();
                    try (Response response = new OkHttpClient().newCall(request).execute()) {
                        ResponseBody body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            throw new Exception("HTTP " + response.code());
                        }
                        // The file name is fixed, so each download overwrites the previous APK.
                        final File apk = new File(activity.getExternalFilesDir(null), "update.apk");
                        // contentLength() is -1 when the server sends no length. Progress is then
                        // only set once, to MAX, after the loop.
                        long total = body.contentLength();
                        long read = 0;
                        try (InputStream in = body.byteStream();
                             FileOutputStream out = new FileOutputStream(apk)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                                read += n;
                                if (total > 0) {
                                    // Multiplying before dividing keeps the fraction if the
                                    // operands are integers. With a MAX of 100, for example, 4096
                                    // of 8192 bytes gives 50.
                                    final float percent = read * BarPercentView.MAX / total;
                                    // Each chunk posts a UI update, and the lambda captures that
                                    // chunk's own final percent.
                                    activity.runOnUiThread(() -> progress.setPercentage(percent));
                                }
                            }
                            out.close();
                            in.close();
                        }
                        // State is switched on the UI thread and the installer opens at once. The
                        // button now reads as an install button, so a later tap reinstalls through
                        // downloadedApk.
                        activity.runOnUiThread(() -> {
                            downloading = false;
                            downloadedApk = apk;
                            progress.setPercentage(BarPercentView.MAX);
                            tvUpdate.setText("立即安装");
                            install(activity, apk);
                        });
                    }
                } catch (Exception e) {
                    // Failures are logged only in debug mode. onUpdateError runs on this download
                    // thread, so UI work in it must be posted. downloading is reset here so that
                    // the next tap can retry.
                    if (debug) Log.e("UpdateDialog", "下载失败：" + e);
                    downloading = false;
                    if (listener != null) listener.onUpdateError();
                }
            }
        }).start();
    }

    private void install(Activity activity, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // An install failure is only logged, in debug mode; the listener is not told.
            if (debug) Log.e("UpdateDialog", "安装失败：" + e);
        }
    }

    /**
     * Any field that is not set stays null, except cancelable, which defaults to true.
     */
    public static class Builder {
        private String nowVersion;
        private String newVersion;
        private String content;
        private boolean cancelable = true;
        private boolean debug;
        private String downloadUrl;

        public Builder setNowVersion(String nowVersion) {
            this.nowVersion = nowVersion;
            return this;
        }

        public Builder setNewVersion(String newVersion) {
            this.newVersion = newVersion;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public UpdateDialog build() {
            return new UpdateDialog(this);
        }
    }
}
