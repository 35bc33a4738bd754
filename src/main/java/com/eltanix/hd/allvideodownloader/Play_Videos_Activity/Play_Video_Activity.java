/*
 * Plays one video file full screen, chosen from a list handed over in the launching intent.
 * onCreate sets the full-screen flag and inflates the layout. setIntilization then picks the file
 * by index and passes its Uri to intilizaEasy, which configures the EasyVideoPlayer to start on
 * its own and loop. The activity's lifecycle methods pause the player when the screen leaves view
 * and stop and release it on destroy. A playback error shows a toast and releases the player.
 */
package com.eltanix.hd.allvideodownloader.Play_Videos_Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.eltanix.hd.allvideodownloader.R;

import java.io.File;
import java.util.ArrayList;

public class Play_Video_Activity extends AppCompatActivity implements EasyVideoCallback {

    private EasyVideoPlayer easyppp;
    private Bundle rec_bundle;
    private int position;
    private  String themeColor=null;
    private ArrayList<? extends File> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as null so the lifecycle null checks skip the player until intilizaEasy has
        // assigned it.
        easyppp=null;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.play_video_now);
        setIntilization();

    }

    private void setIntilization() {
        rec_bundle=getIntent().getExtras();
        // Reads the extras Save_Video_Adapter puts in: the file list under save_total_list and the
        // chosen index under sav_location, which defaults to 0 when absent.
        files=rec_bundle.getParcelableArrayList("save_total_list");
        // The file's path string is parsed as the Uri as it stands. For example, the second file
        // of a list at index 1 gives the Uri of that path.
        Uri u= Uri.parse(files.get(rec_bundle.getInt("sav_location",0)).toString());
        intilizaEasy(u);
    }

    private void intilizaEasy(Uri uri) {

        easyppp=findViewById(R.id.easy_player);
        if (themeColor != null) {
            // The colour string must be a decimal integer, because Integer.parseInt throws on
            // anything else.
            easyppp.setThemeColor(Integer.parseInt(themeColor));
        }
        // The callback has to be registered before the source is set, so that onError and the
        // other events reach this activity.
        easyppp.setCallback(this);
        easyppp.setSource(uri);
        easyppp.setAutoPlay(true);
        easyppp.setLoop(true);
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        Toast.makeText(this, "Sorry! Player can't play this video", Toast.LENGTH_SHORT).show();
        // After an error the player's resources are freed straight away. onDestroy calls release
        // again later.
        player.release();
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers any pause that comes before intilizaEasy has assigned the player.
        if (easyppp != null) {
            easyppp.pause();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (easyppp != null) {
            easyppp.pause();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (easyppp != null) {
            // Stops playback before releasing, so the looping video does not go on after the
            // activity is gone.
            easyppp.stop();
            easyppp.release();
        }

    }
}
