package com.lorrero.particlely.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrero.particlely.R;
import com.lorrero.particlely.model.FullScreenVideoView;

/**
 * Plays a saved video, whose path comes in the "videoFilePath" extra, filling the screen.
 */
public class PlayMyVideoParticaly extends AppCompatActivity {

    FullScreenVideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_my_video);
        this.videoView = (FullScreenVideoView) findViewById(R.id.video_view);
        this.videoView.setVideoPath(getIntent().getStringExtra("videoFilePath"));
        this.videoView.start();
    }
}
