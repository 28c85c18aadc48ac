/*
 * Runs as a started foreground service that records microphone audio to an AMR file named after
 * the current case and start time, and saves that file as a PicEntity record. Each start command
 * stops any running recording and begins a fresh one, so a repeated start rolls over to a new
 * file. A Timer counts seconds on its own thread and posts the count to a Handler, which stops
 * recording once the count passes one hour. onDestroy also stops the recorder, and binding throws.
 */
package com.melberex.rescue.ui.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.MusicPlayer;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RecordService extends Service {

    private static final String TAG = RecordService.class.getSimpleName();
    private MediaRecorder mMediaRecorder;
    private MusicPlayer mPlayer;
    private String recFileDir, fileName;
    /**
     * Set only after MediaRecorder.start succeeds and cleared in stopRecorder; onStartCommand
     * reads it to decide whether to start.
     */
    boolean isRecording = false;


    public RecordService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 保证MediaRecorder为空
        stopRecorder();
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());


        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        // Promotes the service to the foreground under id 1000 with the ongoing notification built
        // above; build() is used from API 16, with getNotification on older versions.
        startForeground(1000, notification);


        /**
         * 如果没有在录音，启动录音
         */
        if (!isRecording) {
            startRecorder();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startRecorder() {
        try {
            mMediaRecorder = new MediaRecorder();
            // recFileDir is assigned only while external storage is mounted; if it is still empty,
            // the method logs and returns without recording.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                recFileDir = Constants.AUDIO_PATH;
                File dirFile = new File(recFileDir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
            }
            if (TextUtils.isEmpty(recFileDir)) {
                Logger.e(TAG, "未检测到sd卡");
                return;
            }

            // For case id 42 and a timestamp string ts this gives 42_ts.amr. The output path is
            // recFileDir + fileName with no separator added, so AUDIO_PATH must end with its own
            // separator.
            fileName = MyApplication.getInstance().getCaseId() + "_" + DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYYMMDDHHMMSS) + ".amr";

            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start; any other order throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);  // 设置录制文件编码格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置音频编码格式为AMR文件后缩名
            mMediaRecorder.setOutputFile(recFileDir + fileName); // 设置录制文件路径名
            mMediaRecorder.prepare();
            Logger.e(this, "-------------开始录音---------------");
            mMediaRecorder.start();
            isRecording = true;
            seconds = 0;

            //开始时间记录开始
            timer = new Timer();
            myTask = new RefreshTask();
            // First tick after one second, then one tick every second.
            timer.schedule(myTask, 1000, 1000);

            // The record is saved in its own try, so a database failure does not stop the
            // recording that has already started.
            try {
                PicEntity picEntity = new PicEntity();
                picEntity.setCaseId(MyApplication.getInstance().getCaseId());
                picEntity.setImgLocalPath(recFileDir + fileName);
                picEntity.setRescueType(MyApplication.getInstance().getRealRescueType());
                picEntity.setImgType(901);
                picEntity.setRescueReason(MyApplication.getInstance().getRescueReason());
                picEntity.setCastStatus(-1);
                Double[] latLng = MyApplication.getInstance().getLastLatLng(false);
                if (latLng != null && latLng.length == 2) {
                    picEntity.setLatitude(latLng[0]);
                    picEntity.setLongitude(latLng[1]);
                }
                picEntity.setTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                picEntity.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    Timer timer;
    RefreshTask myTask;
    int seconds = 0;

    private void stopRecorder() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mMediaRecorder != null) {
            // stop throws IllegalStateException if the recorder never started; the catch swaps in
            // a new MediaRecorder so the release below always has an object to release.
            try {
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                mMediaRecorder = null;
                mMediaRecorder = new MediaRecorder();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRecording = false;
        }
        Logger.e(TAG, "-------------结束录音------------");

    }

    /**
     * Created while the service is constructed on the main thread, so it is bound to the main
     * looper and stopRecorder runs there rather than on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 录音超过一小时则停止
            if (msg.what > 60 * 60) {
                stopRecorder();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        stopRecorder();
        super.onDestroy();
    }

    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread; startRecorder resets seconds to 0 for each new
            // recording.
            seconds++;
            handler.sendEmptyMessage(seconds);
            Logger.d(TAG, "正在录音" + seconds);
        }
    }
}
