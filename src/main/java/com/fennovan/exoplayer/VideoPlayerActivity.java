/*
 * Keeps one player for each visible period. onStart builds the player, attaches it to the view,
 * listens for buffering and starts playing the intent's URL. onStop releases it, and so does
 * onDestroy. The null check in releasePlayer makes the second call do nothing.
 */
package com.fennovan.exoplayer;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fennovan.R;
import com.fennovan.databinding.PlayerActivityBinding;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays the video at the "stream_url" extra; the progress bar shows while it buffers.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private PlayerActivityBinding binding;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding lasts as long as the activity; only the player is rebuilt.
        binding = DataBindingUtil.setContentView(this, R.layout.player_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new player is built on each start because onStop released the previous one, so
        // playback begins again from the start.
        player = new SimpleExoPlayer.Builder(this).setLoadControl(new CustomLoadControl()).build();
        binding.playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The bar shows only while buffering; the ready, ended and idle states hide it.
                binding.progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });
        // The URL comes from the "stream_url" extra of the intent that started the activity.
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("stream_url")));
        player.setPlayWhenReady(true);
        // Because setPlayWhenReady was called before prepare, playback starts as soon as enough
        // has loaded.
        player.prepare();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            // Detaches the player from the view before releasing it, so the view does not keep a
            // released player.
            binding.playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
