/*
 * Plays the video at the URL passed as the first transfer item, resuming where it was left.
 * onCreate takes the URL, or toasts and finishes when there is none. It then shows a progress
 * indicator until the VideoView is prepared or fails. onPause stores the position in mPosition,
 * and onResume seeks back to it. onSaveInstanceState carries that position into a recreated
 * activity.
 */
package com.melberex.rescue.ui.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melberex.rescue.R;

import java.util.List;

/**
 * Plays the help video whose URL is passed at transfer index 0 (the "help_url" preference).
 */
public class VideoActivity extends BaseActivity {

    private VideoView mVideoView;
    /**
     * Playback position kept across onPause, since the VideoView drops its player with the surface.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setTitle("帮助视频");
        String url = null;
        List<?> list = getTransferDataBundle(getIntent());
        // The null check on the element matters because String.valueOf(null) would give the
        // four-letter text "null", which is not empty and would pass the check below.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            url = String.valueOf(list.get(0));
        }
        if (TextUtils.isEmpty(url)) {
            toast("未获取到视频地址");
            finish();
            return;
        }
        // A recreated activity resumes from the saved position, not from 0.
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("position");
        }
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dismissProgress();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dismissProgress();
                toast("视频播放失败");
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog of its own on top of the toast.
                return true;
            }
        });
        showProgress();
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mVideoView stays null when onCreate returned early for a missing URL.
        if (mVideoView != null) {
            // On first start mPosition is 0 or the restored value, so seeking before start puts
            // playback at the right point either way.
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // The position is read before pausing, so the next onResume or onSaveInstanceState
            // uses the latest point.
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The latest onPause has usually already set mPosition at this point.
        outState.putInt("position", mPosition);
    }
}
