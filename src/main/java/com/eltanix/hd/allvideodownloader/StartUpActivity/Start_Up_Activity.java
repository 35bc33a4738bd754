/*
 * Shows a full-screen splash layout, then a background thread waits three seconds, opens the top
 * video screen and finishes this activity. onDestroy interrupts that thread, so leaving during the
 * wait makes sleep throw and the next screen is never started.
 */
package com.eltanix.hd.allvideodownloader.StartUpActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.eltanix.hd.allvideodownloader.R;
import com.eltanix.hd.allvideodownloader.Top_Acivity.Top_Video_Activity;

public class Start_Up_Activity extends AppCompatActivity {
    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready__up_);
        fullScreen();
        thread = new Thread() {
            @Override
            public void run() {
                // The interrupt flag is checked only once, before sleeping; an interrupt that
                // arrives during the three-second wait surfaces as the InterruptedException from
                // sleep instead.
                if (!isInterrupted()) {
                    try {
                        sleep(3000);
                        startActivity(new Intent(getApplicationContext(), Top_Video_Activity.class));
                        finish();
                    } catch (InterruptedException e) {
                        // Interrupted by onDestroy: the user left, so the top screen is not opened.
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();

    }

    private void fullScreen() {
        View decorView = getWindow().getDecorView();
        // Below Jelly Bean the window flag hides the status bar; from Jelly Bean on, the decor
        // view's system UI flag does the same job.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {

            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);

        }
    }

    @Override
    protected void onDestroy() {
        // onCreate always assigns thread before onDestroy can run, so thread is not null here.
        thread.interrupt();
        super.onDestroy();
    }

}
