/*
 * Uploads one local file to a FastDFS storage group and reports start, progress and outcome to an
 * optional UploadListener. Callers set the file and listener, then call start. start blocks on the
 * network while the FastDFS client calls back into send, which streams the file and feeds
 * onUpdate. send leaves duration behind, and start passes it to onSuccess. The on* hooks are
 * marked @UiThread so the generated subclass can deliver them on the main thread.
 */
package com.melberex.rescue.fastdfsclient;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.csource.common.MyException;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.ProtoCommon;
import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerServer;
import org.csource.fastdfs.UploadCallback;

@EBean
public class UploadFileSender implements UploadCallback {
    public static final int DEFAULT_BUFFER_SIZE = 256 * 1024;
    public static final int PROGRESS_UPDATE_INTERVAL = 1000;
    private File localFile;
    private UploadListener listener;

    /**
     * Running count of bytes written by send. It is never reset; the service builds a new sender
     * for each file.
     */
    private long sentBytes = 0;
    private long totalBytes;
    private long duration = 0;
    private long startTime;
    private Context mContext;

    public UploadFileSender(Context mContext) {
        this.mContext = mContext;
    }

    public UploadFileSender setLocalFile(File localFile) {
        this.localFile = localFile;
        // The size is taken here as the progress total, so setLocalFile must run before start;
        // start and send both dereference localFile.
        totalBytes = localFile.length();
        return this;
    }

    public UploadListener getListener() {
        return listener;
    }

    public UploadFileSender setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs synchronously on the caller's thread. onStart fires first, then onSuccess on a non-null
     * result, or onFailed for a null result or one of the three caught exceptions.
     */
    public void start(TrackerClient tracker) {
        onStart();
        startTime = System.currentTimeMillis();
        TrackerServer trackerServer = null;
        try {
            trackerServer = tracker.getConnection();
            StorageClient1 client = new StorageClient1(trackerServer, null);
            String[] results = null;
            // Uploads into group1 with no metadata. Passing this as the callback makes the client
            // call send to write the file body.
            results = client.upload_file(
                    "group1",
                    localFile.length(), this,
                    FileUtils.getExtensionName(localFile.getName())
                    , null);

            if (results != null) {
                String group_name = results[0];
                String remote_filename = results[1];

                String file_id = group_name + "/" + remote_filename;
                //output infomation
                String url = "http://" + trackerServer.getInetSocketAddress().getAddress().getHostAddress();
                if (ClientGlobal.g_tracker_http_port != 80) {
                    url += ":" + ClientGlobal.g_tracker_http_port;
                }

                url += "/" + file_id;

                // A token built from the file id, the Unix time in seconds and the secret key is
                // added only when anti-steal tokens are on; UploadService turns them off.
                if (ClientGlobal.g_anti_steal_token) {
                    int ts = (int) (System.currentTimeMillis() / 1000);
                    String token = ProtoCommon.getToken(file_id, ts, ClientGlobal.g_secret_key);
                    url += "?token=" + token + "&ts=" + ts;
                }

                System.err.println("group_name: " + group_name
                        + ", remote_filename: " + remote_filename);
                // get_file_info is a further storage request made before onSuccess, so an
                // exception from it reaches the catch blocks and is reported through onFailed.
                System.err.println(client.get_file_info(group_name, remote_filename));
                System.err.println("file url: " + url);

                onSuccess(results, duration, url);
            } else {
                onFailed(new Throwable("empty result!"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            onFailed(e);
        } catch (MyException e) {
            e.printStackTrace();
            onFailed(e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            onFailed(e);
        } finally {
            if (trackerServer != null) {
                try {
                    trackerServer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int send(OutputStream out) throws IOException {
        // Reads the file in 262,144-byte chunks and writes each to out; the input stream is closed
        // in finally whatever happens.
        long sessionStartTime = System.currentTimeMillis();
        byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream fis = new FileInputStream(localFile);

        try {
            long sessionTotal = 0;
            long timer = System.currentTimeMillis();
            while (true) {
                int read = fis.read(bytes);
                if (read < 0) {
                    break;
                } else if (read == 0) {
                    continue;
                }
                out.write(bytes, 0, read);
                sentBytes += read;
                sessionTotal += read;

                long now = System.currentTimeMillis();
                long spanTime = now - timer;
                // Speed is the bytes since the last update over the elapsed ms. For example,
                // 3,000,000 bytes in 1500 ms gives 3,000,000 * 1000 / 1500 = 2,000,000 bytes/s.
                // The window then restarts.
                if (spanTime > PROGRESS_UPDATE_INTERVAL) {
                    onUpdate(sentBytes, this.totalBytes, sessionTotal * 1000 / spanTime);
                    timer = now;
                    sessionTotal = 0;
                }

                this.duration = now - sessionStartTime;
            }
            long spanTime = System.currentTimeMillis() - timer;
            long speed = 0;
            try {
                // This final update covers the bytes since the last window. If no millisecond has
                // passed, the long division throws ArithmeticException, which is caught and leaves
                // speed at 0.
                speed = sessionTotal * 1000 / spanTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
            onUpdate(sentBytes, this.totalBytes, speed);
            out.flush();
        } finally {
            fis.close();
        }
        return 0;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Each hook does nothing without a listener and passes the absolute path so one listener can
     * tell files apart.
     */
    @UiThread
    void onStart() {
        if (listener != null) {
            listener.onStart(localFile.getAbsolutePath());
        }
    }

    @UiThread
    void onFailed(Throwable t) {
        if (listener != null) {
            listener.onFailed(localFile.getAbsolutePath(), t);
        }
    }

    @UiThread
    void onUpdate(long sentBytes, long totalBytes, long speed) {
        if (listener != null) {
            listener.onUpdate(localFile.getAbsolutePath(), sentBytes, totalBytes, speed);
        }
    }

    @UiThread
    void onSuccess(String[] response, long duration, String path) {
        if (listener != null) {
            listener.onSuccess(localFile.getAbsolutePath(), response, duration, path);
        }
    }

}
