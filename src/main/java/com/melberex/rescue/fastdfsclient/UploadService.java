/*
 * Android service that drains a local queue of pending photo records one at a time. Each file is
 * uploaded to FastDFS, its URL is stored on the PicEntity row, and the URL plus location and
 * device details is posted to the backend, which on success deletes the row and local file. upload
 * starts a thread that prepares a Looper, loads rows with cast_status 36 or 38, and lets a Handler
 * on that thread step through them. Sender callbacks and HTTP responses post CONTINUE or FAILED,
 * so only the head record is in flight at any time.
 */
package com.melberex.rescue.fastdfsclient;

import android.app.Service;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.UploadAttachmentUrl;
import com.melberex.rescue.global.Config;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EService;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerGroup;

/**
 * 上传服务
 */
@EService
public class UploadService extends Service implements UploadListener {
    public static final String TAG = "UploadService";
    /**
     * FIRST handles the head without removing it, CONTINUE drops the head after success, and
     * FAILED moves it to the failed list.
     */
    private static final int MSG_WHAT_FIRST = 0;
    private static final int MSG_WHAT_CONTINUE = 1;
    private static final int MSG_WHAT_FAILED = 2;

    static {
        // Process-wide FastDFS settings set once at class load, before the constructor builds the
        // TrackerClient. They give 2 s to connect, 30 s for network reads, and one tracker address
        // from Config. With anti-steal tokens off, the sender never builds a token URL.
        ClientGlobal.g_connect_timeout = 2000;
        ClientGlobal.g_network_timeout = 30000;
        ClientGlobal.g_charset = "UTF-8";
        ClientGlobal.g_tracker_http_port = Config.TRACKER_HTTP_PORT;
        ClientGlobal.g_anti_steal_token = false;
        ClientGlobal.g_secret_key = "YOUR_SECRET_KEY";

        ClientGlobal.g_tracker_group = new TrackerGroup(new InetSocketAddress[]{
                new InetSocketAddress(Config.FILE_SERVER_IP, Config.FILE_SERVER_PORT)
        });
    }

    /**
     * Bound to the upload thread's Looper. It is null until uploadAttachment creates it and again
     * after onDestroy.
     */
    Handler handler;
    Thread uploadThread;
    private List<UploadListener> listenerList = new ArrayList<>();
    /**
     * Volatile because it is written and read from both the main thread and the upload thread;
     * false makes handleMessage ignore late messages.
     */
    volatile boolean isRunning = false;

    public UploadService() {
        super();
        Logger.e(TAG, "---> UploadService()");
        tracker = new TrackerClient();
    }

    private TrackerClient tracker;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.e(TAG, "---> onBind");
        return new UploadBinder();
    }

    @Override
    public void onCreate() {
        Logger.e(TAG, "---> onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e(TAG, "---> onStartCommand");
        upload();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        // Quitting the Looper makes Looper.loop in uploadAttachment return, so the thread ends.
        // isRunning is cleared first so any later message stops at its check.
        if (uploadThread != null) {
            isRunning = false;
            if (handler != null) {
                handler.getLooper().quit();
            }
            uploadThread = null;
            handler = null;
        }

        super.onDestroy();
    }

    public class UploadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }

    @Background
    public void uploadFile(String path, UploadListener listener) {
        UploadFileSender_.getInstance_(UploadService.this)
                .setListener(listener)
                .setLocalFile(new File(path))
                .start(tracker);
    }

    @Background
    public void uploadFile(String path) {
        Logger.e(UploadService.class.getSimpleName(), "2-->准备上传至文件服务器【uploadFile(String filePath)】" + path);
        // Only this overload reports to the service itself, which is how the queue learns each
        // outcome through onSuccess and onFailed.
        UploadFileSender_.getInstance_(UploadService.this)
                .setListener(UploadService.this)
                .setLocalFile(new File(path))
                .start(tracker);
    }

    @Background
    public void uploadFile(File file, UploadListener listener) {
        UploadFileSender_.getInstance_(UploadService.this)
                .setListener(listener)
                .setLocalFile(file)
                .start(tracker);
    }

    @Override
    public void onStart(String filePath) {
        Logger.e(UploadService.class.getSimpleName(), "3-->开始上传至文件服务器【onStart(String filePath)】" + filePath);
    }

    @Override
    public void onFailed(String filePath, Throwable error) {
        Logger.e(UploadService.class.getSimpleName(), "4-->上传至文件服务器失败【onFailed(String filePath, Throwable error)】" + filePath);
        notifyQueue(MSG_WHAT_FAILED);
    }

    private void notifyQueue(int what) {
        // Reads the field once, so onDestroy nulling it cannot cause a null dereference between
        // the check and the send.
        Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(what);
        }
    }

    @Override
    public void onUpdate(String filePath, long sentBytes, long totalBytes, long speed) {
        // Float division gives the percentage, e.g. 524,288 of 2,097,152 bytes logs 25.0%; a zero
        // total logs NaN instead of throwing.
        Logger.d(TAG, FileUtils.formatFileSize(sentBytes) + "/" + FileUtils.formatFileSize(totalBytes) + "    " + (float) sentBytes / totalBytes * 100.0F + "%" + FileUtils.formatFileSize(speed) + "/s");
    }

    @Override
    public void onSuccess(String filePath, String[] response, long duration, String urlPath) {
        Logger.e(UploadService.class.getSimpleName(), "4-->上传至文件服务器成功【onSuccess()】 url is " + urlPath);

        // Runs on the main thread because UploadFileSender_ posts it there. The row is found by
        // local path, and only the first match is used.
        List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", filePath).execute();
        if (list != null && list.size() > 0) {
            PicEntity entity = list.get(0);
            // The URL is saved before submitting. If the post fails, the row keeps it, and the
            // next run takes the submit-only branch instead of uploading again.
            entity.setImgUrl(urlPath);
            entity.save();
            submit(entity);
        }
    }

    public synchronized void upload() {
        // synchronized together with this check keeps two calls from starting two threads. Once a
        // run clears isRunning, the next call starts a fresh one.
        if (uploadThread != null && isRunning) {
            Logger.d(TAG, "正在上传。。。");
            return;
        }
        isRunning = true;
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadAttachment();
            }
        });
        uploadThread.start();
    }

    public void uploadAttachment() {
        Logger.d(TAG, "-->uploadAttachment()");
        final List<PicEntity> uploadList = new ArrayList<PicEntity>();
        final List<PicEntity> failedList = new ArrayList<PicEntity>();
        // Must run on the new thread: prepare gives it a Looper, and the Handler created next
        // binds to it, so all queue steps run one after another there.
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isRunning) {
                    return;
                }
                if (msg.what == MSG_WHAT_CONTINUE) {//成功，继续
                    uploadList.remove(uploadList.get(0));
                } else if (msg.what == MSG_WHAT_FAILED) {//失败
                    // A detached copy of the head is kept only for counting failures. The database
                    // row is untouched, so it stays pending for the next run.
                    PicEntity entity = new PicEntity();
                    entity.setCaseId(uploadList.get(0).getCaseId());
                    entity.setCastStatus(uploadList.get(0).getCastStatus());
                    entity.setImgLocalPath(uploadList.get(0).getImgLocalPath());
                    entity.setImgType(uploadList.get(0).getImgType());
                    entity.setImgUrl(uploadList.get(0).getImgUrl());
                    entity.setLatitude(uploadList.get(0).getLatitude());
                    entity.setLongitude(uploadList.get(0).getLongitude());
                    entity.setProgress(uploadList.get(0).getProgress());
                    entity.setTime(uploadList.get(0).getTime());
                    entity.setRescueReason(uploadList.get(0).getRescueReason());
                    entity.setRescueType(uploadList.get(0).getRescueType());
                    failedList.add(entity);
                    uploadList.remove(uploadList.get(0));
                }

                Intent intent = new Intent();
                intent.setAction("upload_action");
                // Queued plus failed records. For example, with 5 queued, a success broadcasts 4 +
                // 0 = 4 and a failure broadcasts 4 + 1 = 5.
                intent.putExtra("num", uploadList.size() + failedList.size());
                sendBroadcast(intent);

                if (uploadList.size() > 0) {
                    PicEntity entity = uploadList.get(0);

                    Logger.e(TAG, "1-->准备上传 file path is " + entity.getImgLocalPath());
                    // An empty URL means the file still needs uploading, and its callbacks lead on
                    // to submit. A record that already has a URL goes straight to submit.
                    if (TextUtils.isEmpty(entity.getImgUrl())) {// 上传图片到文件服务器
                        uploadFile(entity.getImgLocalPath());
                    } else {  //把图片路径提交到服务器
                        submit(entity);
                    }
                } else {
                    uploadList.clear();
                    Logger.e(TAG, "9-->上传失败数目:" + failedList.size() +" 剩余待上传："+uploadList.size());
                    // Clearing isRunning lets the next upload call start a new run; quitting the
                    // Looper ends Looper.loop and the thread.
                    isRunning = false;
                    //上次失败数目，留至下次
                    if (failedList.size() > 0) {
                        Intent intent1 = new Intent();
                        intent1.setAction("upload_failed_action");
                        intent1.putExtra("num", failedList.size());
                        sendBroadcast(intent1);
                    }
                    getLooper().quit();
                }
            }
        };
        //获取本地未上传的照片列表
        List<PicEntity> list = new Select().from(PicEntity.class).where
                ("cast_status=? or cast_status=?", 36, 38).execute();
        uploadList.clear();
        // Rows whose local file is gone are deleted by path instead of being queued.
        for (PicEntity entity : list) {
            if (!new File(entity.getImgLocalPath()).exists()) {
                new Delete().from(PicEntity.class).where("img_local_path=? ", entity.getImgLocalPath()).execute();
                Logger.d(TAG, "文件不存在");
            } else {
                uploadList.add(entity);
            }
        }
        Logger.d(TAG, "LIST SIZE IS " + uploadList.size());
        if (uploadList.size() > 0) {
            handler.sendEmptyMessage(MSG_WHAT_FIRST);
        } else {
            // With nothing queued, the Looper is quit before loop starts, so loop returns at once
            // and the thread ends.
            isRunning = false;
            Logger.d(TAG, "无可上传照片");
            Looper.myLooper().quit();
        }
        Looper.loop();
    }

    /**
     * Posts the record's URL and metadata with the app token. A success code deletes the row and
     * file and sends CONTINUE; any other code or an HTTP failure sends FAILED.
     */
    void submit(PicEntity entity) {
        final UploadAttachmentUrl cmd = new UploadAttachmentUrl();
        cmd.setToken(MyApplication.getInstance().getToken());
        cmd.getParams().setCaseId(entity.getCaseId());
        cmd.getParams().setFileUrl(entity.getImgUrl());
        cmd.getParams().setFileType(entity.getImgType());
        cmd.getParams().setFileTime(entity.getTime());
        cmd.getParams().setFileLat(entity.getLatitude());
        cmd.getParams().setFileLon(entity.getLongitude());
        // For URLs not ending in amr, EXIF make and model plus OS and app versions form fileInfo
        // as Make(Model),os version:X app version:Y. An IOException leaves fileInfo unset.
        if (!entity.getImgUrl().endsWith("amr")) {
            try {
                ExifInterface exifInterface = new ExifInterface(entity.getImgLocalPath());
                String make = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
                String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
                String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                String osInfo = "os version:" + Build.VERSION.RELEASE + " app version:" + appVersion;
                cmd.getParams().setFileInfo(make + "(" + model + ")," + osInfo);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger.e(UploadService.class.getSimpleName(), "5-->准备提交图片路径至服务器【submit(final PicEntity entity) " + GsonUtils.toJson(cmd));
        HttpUtils.post(GsonUtils.toJson(cmd), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    Logger.e(UploadService.class.getSimpleName(), "6-->提交图片路径至服务器成功【onSuccess()");
                    try {
                        // The row is matched on both case id and path. notifyQueue runs after the
                        // try, so the queue advances even if deleting the local file throws.
                        new Delete().from(PicEntity.class).where("case_id=? and img_local_path=?", entity.getCaseId(), entity.getImgLocalPath()).execute();
                        com.selmeza.library.utils.FileUtils.del(entity.getImgLocalPath());
                        Logger.d(TAG, "删除本地图片成功" + entity.getImgLocalPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    notifyQueue(MSG_WHAT_CONTINUE);
                } else {
                    Logger.e(UploadService.class.getSimpleName(), "6-->提交图片路径至服务器失败【onSuccess()");
                    notifyQueue(MSG_WHAT_FAILED);
                    Logger.e(TAG, "url上传失败 " + response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                Logger.e(UploadService.class.getSimpleName(), "6-->提交图片路径至服务器失败【onFailure()");
                notifyQueue(MSG_WHAT_FAILED);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
