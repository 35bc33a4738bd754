package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Replacement for the video player view library, which no registry serves: a view that hands the
 * playing to Android's MediaPlayer, draws it on a SurfaceView, and reports to the
 * EasyVideoCallback. The source is prepared as soon as it is set.
 */
public class EasyVideoPlayer extends FrameLayout {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private EasyVideoCallback callback;
    private boolean autoPlay;
    private boolean prepared;
    private boolean released;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (!released) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (!released) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaPlayer.setOnPreparedListener(player -> {
            prepared = true;
            callback.onPrepared(this);
            if (autoPlay) {
                mediaPlayer.start();
                callback.onStarted(this);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((player, percent) -> callback.onBuffering(percent));
        mediaPlayer.setOnCompletionListener(player -> callback.onCompletion(this));
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            callback.onError(this, new Exception("MediaPlayer error " + what + " (" + extra + ")"));
            return true;
        });
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        try {
            mediaPlayer.setDataSource(getContext(), source);
            callback.onPreparing(this);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        if (!released) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void setThemeColor(int color) {
        setBackgroundColor(color);
    }

    public void pause() {
        if (prepared && !released && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            callback.onPaused(this);
        }
    }

    public void stop() {
        if (prepared && !released) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (!released) {
            released = true;
            mediaPlayer.release();
        }
    }
}
