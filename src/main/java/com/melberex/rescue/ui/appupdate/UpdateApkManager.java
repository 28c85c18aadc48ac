/*
 * Drives an in-app APK update in three stages. showNoticeDialog stores the file name and URL and
 * asks the user; accepting opens a progress dialog, and downloadApk starts a worker thread that
 * streams the URL into Download/ on external storage. The worker reports only through mHandler
 * messages. Those messages update the progress views, dismiss the dialog and launch the installer
 * when the stream ends, or call the listener on failure. Cancelling sets interceptFlag, which the
 * loop checks after each chunk. installApk casts the context to Activity and finishes it, so the
 * manager must be built with an Activity.
 */
package com.melberex.rescue.ui.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melberex.rescue.R;
import com.selmeza.library.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateApkManager {
    /**
     * Message codes the download thread sends to mHandler. DOWN_UPDATE is sent after every read,
     * DOWN_OVER at end of stream, and DOWN_FAILED on any exception.
     */
    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;

    private static final int DOWN_FAILED = 3;

    private static final String savePath = "";

    private String fileName;

    private String apkUrl = "";

    private ProgressBar mProgress;

    private Dialog downloadDialog;
    
    TextView mTvProgress;
    
    private Thread downLoadThread;

    /**
     * Set by the cancel button on the UI thread and read by the worker after each chunk is
     * written. Once it is true, the loop ends without sending DOWN_OVER, so nothing is installed.
     */
    private boolean interceptFlag = false;

    /**
     * Percentage from 0 to 100, written by the worker just before each DOWN_UPDATE and read by the
     * handler to fill the bar and the text view.
     */
    private int progress;

    private Context mContext;

    private boolean isFromWelcomeUI;

    /**
     * Assigned in downloadApk before the worker starts. Both the worker and installApk build the
     * file path from it plus fileName, so both must see the same directory.
     */
    private File tempFileDir;

    OnOperationListener onOperationListener;

    public interface OnOperationListener{
        void cancelUpdate();
        void cancelDownload();
        void downloadFailed();
    }

    public UpdateApkManager(Context context,boolean isFromWelcomeUI){
        mContext = context;
        this.isFromWelcomeUI = isFromWelcomeUI;
    }
    
    public UpdateApkManager setOnOperationListener(OnOperationListener listener){
        this.onOperationListener = listener;
        return this;
    }

    /**
     * A no-arg Handler binds to the Looper of the thread that creates the manager. The manager
     * must therefore be constructed on the UI thread for the view updates below to be legal.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // mProgress and mTvProgress exist only after showDownloadDialog has inflated
                    // the layout. Messages can only arrive after that, because the worker is
                    // started from there.
                    mProgress.setProgress(progress);
                    mTvProgress.setText(progress+"%");
                    break;
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case DOWN_FAILED:
                    if (onOperationListener != null)
                        onOperationListener.downloadFailed();
                default:
                    break;
            }
            super.handleMessage(msg);
        };
    };

    /**
     * Streams the URL in 1024-byte reads. For a 2048-byte body, the first read gives count 1024,
     * and 1024/2048*100 = 50%. A read returning -1 or 0 ends the loop before anything is written
     * for that read.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                is = conn.getInputStream();
                File file = new File(tempFileDir, fileName);
                fos = new FileOutputStream(file);
                int count = 0;
                byte[] buf = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // End of stream: the file is complete, so DOWN_OVER lets the handler dismiss
                    // the dialog and install.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAILED);
            } finally {
                try { if (fos != null) fos.close(); } catch (Exception ignored) { }
                try { if (is != null) is.close(); } catch (Exception ignored) { }
                if (conn != null) conn.disconnect();
            }
        }
    };

    /**
     * Stores fileName and apkUrl for the worker and for installApk, so this must run before
     * showDownloadDialog. The dialog is not cancelable, so the user must pick update or no. For
     * example, ver "2.1" gives the title 新版本(2.1).
     */
    public void showNoticeDialog(String updContent,String ver,String downloadUrl,String fileName) {
        this.fileName = fileName;
        this.apkUrl = downloadUrl;
        String title = "新版本("+ver+")";
        new AlertDialog.Builder(mContext).setTitle(title).setCancelable(false)
                .setMessage(updContent).setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDownloadDialog();
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onOperationListener != null)
                            onOperationListener.cancelUpdate();
                    }
                }).show();
    }

    /**
     * 显示软件下载对话框
     */
    public void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("下载安装包");
        // Back and outside taps are ignored, so the cancel button is the only way out. That button
        // is also what stops the worker.
        builder.setCancelable(false);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // The progress layout must contain tv_progress and progressBar; the handler writes to both
        // views on every DOWN_UPDATE.
        View v = inflater.inflate(R.layout.progress, null);
        mTvProgress = (TextView) v.findViewById(R.id.tv_progress);
        mProgress = (ProgressBar) v.findViewById(R.id.progressBar);
        builder.setView(v);
        // 取消更新
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 设置取消状态
                dialog.dismiss();
                interceptFlag = true;
                if (onOperationListener != null)
                    onOperationListener.cancelDownload();
            }
        });
        // Kept so the DOWN_OVER branch can dismiss it.
        downloadDialog = builder.show();
        // 下载文件
        downloadApk();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // Without mounted storage, only a toast is shown and no thread starts. The download dialog
        // opened just before stays visible until the user cancels it.
        if (!checkSDCard()) {
            Toast.makeText(mContext, "未检测到sd卡", Toast.LENGTH_LONG).show();
            return;
        }
        File sdCardDir = Environment.getExternalStorageDirectory();
        // The directory is created when missing. Each call starts a new thread running the same
        // shared Runnable.
        tempFileDir = new File(sdCardDir, "Download/");
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装APK文件
     */
    protected void installApk() {
        File apkfile = new File(tempFileDir, fileName);
        Logger.d("xxx",apkfile.getPath());
        // Returns silently when the expected file is absent, so no installer is started.
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.melberex.rescue.provider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Starts the installer and then finishes the current screen. The cast throws
        // ClassCastException if mContext is not an Activity.
        mContext.startActivity(intent);
        ((Activity)mContext).finish();
    }

    /**
     * 判断SD卡是否能用
     */
    private boolean checkSDCard() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; read-only and other
        // states count as unusable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
