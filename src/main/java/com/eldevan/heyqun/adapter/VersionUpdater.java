/*
 * Asks the server whether a newer app version exists and, when one is reported, shows a
 * non-cancelable dialog whose update button opens a fixed web page. A download path inherited from
 * ConnectionHandler is also here: readResponse saves the response body as heyqun.apk with progress
 * in KiB and then launches the package installer. finishCallback runs when the flow ends without a
 * forced update: no update, a network error, a declined update, or an install launched for an
 * optional version. Call checkUpdate to start; the constructor registers this object as success
 * and error listener.
 */
package com.eldevan.heyqun.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.VersionInfo;
import app.http.callback.ConnectionHandler;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.http.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 版本更新
 */
public class VersionUpdater extends ConnectionHandler implements DataCallback<Result<VersionInfo>>, ErrorCallback, StringCallback {
    private Context context;
    /**
     * Set when the dialog is shown; installApk reads it to decide how to finish.
     */
    private VersionInfo versionInfo;
    /**
     * Not created in this class; every use checks it for null.
     */
    private ProgressDialog progressDialog;
    /**
     * Run by finishUpdate so the caller can go on once the update flow ends.
     */
    private Runnable finishCallback;

    public VersionUpdater(Context context, Runnable finishCallback) {
        this.context = context;
        this.finishCallback = finishCallback;
        setSuccessListener(this);
        setErrorListener(this);
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(VersionInfo info, String promptMsg) {
        this.versionInfo = info;
        //获取当前版本号
        AppHelper.AppInfo appInfo = AppHelper.getAppInfo(this.context);
        StringBuffer promtTitle = new StringBuffer("版本更新");
        if (appInfo.versionName != null) {
            promtTitle.append("(当前版本：");
            promtTitle.append(appInfo.versionName);
            promtTitle.append(")");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back press and outside taps do not close the dialog; only its buttons do.
        builder.setCancelable(false);
        builder.setTitle(promtTitle.toString());
        builder.setMessage(promptMsg);
        //如果强制升级，用户只能立即升级
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.eldevan.heyqun&g_f=991653");
                intent.setData(content_url);
                // First aims at a specific browser activity; if that is not installed, the
                // component is cleared so any app that handles the view intent opens the page.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setComponent(null);
                    context.startActivity(intent);
                }
            }
        });
        // Only optional updates get a decline button, which ends the flow through finishUpdate.
        if (!info.isForec()) {
            builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishUpdate();
                }
            });
        }
        builder.create().show();
    }

    public void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        // For a forced update only the progress dialog closes and finishCallback is not run, so
        // the caller does not go on.
        if (versionInfo.isForec()) {
            //关闭进度条对话框
            dismissProgress();
        } else {
            finishUpdate();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void finishUpdate() {
        dismissProgress();
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    @Override
    public void onError(int requestId, Throwable error, int count) {
        // count 1 skips the toast; in every case the flow ends.
        if (count != 1) {
            Toast.makeText(context, "亲，网络不给力", Toast.LENGTH_SHORT).show();
        }
        finishUpdate();
    }

    @Override
    public void onResult(Result<VersionInfo> result, int requestId) {
        VersionInfo versionInfo = result.getEntity();
        //如果是能够获取版本信息的正常相应
        if (result.isSuccess() && versionInfo != null) {
            //显示升级提示对话框
            showUpdateDialog(versionInfo, result.getResultDesc());
        } else {
            // An unsuccessful result or missing version info ends the flow at once.
            finishUpdate();
        }
    }

    @Override
    public void onResponse(String url, int requestId) {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * 获取下载目录
     */
    protected File getDownloadDir() {
        // Prefers app-specific external storage and falls back to internal storage; throws if
        // neither is available or the directory cannot be created.
        File downloadDir = context.getExternalFilesDir(null);
        if (downloadDir == null) {
            downloadDir = context.getFilesDir();
            if (downloadDir == null)
                throw new IllegalStateException("获取文件存储目录失败");
        }
        File dir = null;
        if (downloadDir.exists()) {
            dir = downloadDir;
        } else if (!downloadDir.mkdirs()) {
            throw new IllegalStateException("无法创建目录: " + downloadDir.getAbsolutePath());
        } else {
            dir = downloadDir;
        }
        return dir;
    }

    @Override
    protected void readResponse(HttpURLConnection urlConnection) throws IOException {
        int contentLength = urlConnection.getContentLength();
        if (contentLength > 0 && progressDialog != null) {
            // Max and progress are in KiB, e.g. 2,500,000 bytes gives max 2441; an unknown length
            // (-1) leaves the max unchanged.
            progressDialog.setMax(contentLength / 1024);
        }
        sendResult(null, urlConnection);
        File downloadDir = getDownloadDir();
        // Fixed file name, so each download overwrites the previous file.
        File targetFile = new File(downloadDir, "heyqun.apk");
        byte[] buf = new byte[1024];
        FileOutputStream fos = null;
        InputStream is = null;
        try (
                InputStream in = urlConnection.getInputStream()
        ) {
            is = in;
            fos = new FileOutputStream(targetFile);
            int len, count = 0;
            while ((len = in.read(buf)) != -1) {
                // Running byte total; after 3000 bytes the progress shows 2.
                count += len;
                if (progressDialog != null) {
                    progressDialog.setProgress(count / 1024);
                }
                fos.write(buf, 0, len);
                fos.flush();
            }
        } finally {
            // Close errors are swallowed, so after a complete copy the install still runs.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        installApk(targetFile);
    }

    public void checkUpdate() {
        // Request id 1; this object receives both the result and any error.
        ApiRequests.updateVersion(AppHelper.getRequestQueue(context), context, this, this, 1);

    }

}
