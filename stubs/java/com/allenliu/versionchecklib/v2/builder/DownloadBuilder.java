// Stand-in for CheckVersionLib (not served on Maven): executeMission shows the custom dialog; its
// button with the library's id versionchecklib_version_dialog_commit (or, with no dialog, the call
// itself) downloads the update URL (HttpURLConnection, background thread) into the app's external
// (else internal) cache dir, reporting onDownloading(percent) / onDownloadSuccess(file) /
// onDownloadFail() on the main thread. Nothing is installed. No downloading dialog is shown.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {

    private final UIData versionBundle;
    private CustomVersionDialogListener customVersionDialogListener;
    private APKDownloadListener apkDownloadListener;

    public DownloadBuilder(UIData versionBundle) {
        this.versionBundle = versionBundle;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setApkDownloadListener(APKDownloadListener listener) {
        this.apkDownloadListener = listener;
        return this;
    }

    /** 总是重新下载（app 只传 true） */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        // The argument is ignored here, while the library only skips the download of an already
        // stored file when this is false.
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    public void executeMission(final Context context) {
        if (customVersionDialogListener != null) {
            final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, versionBundle);
            if (dialog != null) {
                int commit = context.getResources().getIdentifier("versionchecklib_version_dialog_commit", "id",
                        context.getPackageName());
                // Only the commit button is wired here. The library also wires a button with id
                // versionchecklib_version_dialog_cancel in a custom dialog to close it, while here
                // such a button does nothing.
                dialog.findViewById(commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        download(context);
                    }
                });
                dialog.show();
                return;
            }
        }
        download(context);
    }

    private void download(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final String url = versionBundle.getDownloadUrl();
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        final File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, file, mainHandler);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apkDownloadListener == null) {
                            return;
                        }
                        if (ok) {
                            apkDownloadListener.onDownloadSuccess(file);
                        } else {
                            apkDownloadListener.onDownloadFail();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download(String url, File file, Handler mainHandler) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long total = connection.getContentLength();
            in = connection.getInputStream();
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    final int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (apkDownloadListener != null) {
                                    apkDownloadListener.onDownloading(percent);
                                }
                            }
                        });
                    }
                }
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
