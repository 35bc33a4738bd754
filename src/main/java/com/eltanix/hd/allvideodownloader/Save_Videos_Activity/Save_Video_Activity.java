/*
 * Lists the video files found under the All_Video_Downloader folder on external storage. onCreate
 * calls findModule, which shows the progress bar and sets the toolbar. findModule then calls
 * setModule, which prepares the RecyclerView. If read permission is already granted, setModule
 * loads the files at once; otherwise it asks for permission, and onRequestPermissionsResult loads
 * them once the grant comes back. getStorageData walks the folder tree with findVideoFiles, hands
 * the result to Save_Video_Adapter and hides the progress bar whether loading worked or failed.
 */
package com.eltanix.hd.allvideodownloader.Save_Videos_Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.eltanix.hd.allvideodownloader.R;

import java.io.File;
import java.util.ArrayList;

public class Save_Video_Activity extends AppCompatActivity {

    private RecyclerView recSave;
    private File file;
    private ArrayList<File> arrayFile;
    private android.support.v7.widget.Toolbar save_toolbar;
    private Save_Video_Adapter save_instance;
    /**
     * Request code that ties the permission result back to requestReadPermission.
     */
    private static final int READ_PERMISSION_REQUEST = 100;
    private ProgressBar ppbr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_video);
        findModule();
    }

    public void setModule() {
        recSave = findViewById(R.id.save_r_view);
        recSave.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recSave.setLayoutManager(layoutManager);
        if (checkPerm()) {
           getStorageData();

        } else {
            requestReadPermission();
        }
    }

    public boolean checkPerm() {
        String[] permmm = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Returns false at the first permission that is not granted. The array holds only
        // READ_EXTERNAL_STORAGE.
        for (String p : permmm) {
            int checkpp = checkCallingOrSelfPermission(p);
            if (checkpp != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

        }
        return true;
    }

    public void getStorageData() {

        try{
            arrayFile=new ArrayList<>();
            file = Environment.getExternalStorageDirectory();
            // The path is built by string concatenation, for example /storage/emulated/0 plus
            // /All_Video_Downloader.
            arrayFile=findVideoFiles(new File(file+"/All_Video_Downloader"));
            save_instance = new Save_Video_Adapter(Save_Video_Activity.this, arrayFile);
            recSave.setAdapter(save_instance);
            ppbr.setVisibility(View.GONE);
        }catch (Exception e){
            // Any exception lands here. This includes a folder that does not exist: listFiles then
            // returns null, and the loop in findVideoFiles throws.
            Toast.makeText(Save_Video_Activity.this, "Download Folder Empty", Toast.LENGTH_SHORT).show();
            ppbr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once requestReadPermission's request is granted, the files are listed without reopening the
        // screen.
        if (requestCode == READ_PERMISSION_REQUEST && checkPerm()) {
            getStorageData();
        }
    }

    private void requestReadPermission() {
        final String permmm[] = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE

        };
        // Below API 23 no request is made, since read permission is granted at install there and
        // checkPerm already passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Save_Video_Activity.this.requestPermissions(permmm, READ_PERMISSION_REQUEST);
        }
    }

    public void findModule() {
        // ppbr must be assigned here, before setModule runs, because getStorageData hides it.
        ppbr=findViewById(R.id.p_bar);
        ppbr.setVisibility(View.VISIBLE);
        save_toolbar = findViewById(R.id.save_toolbar);
        setSupportActionBar(save_toolbar);
        setModule();
    }

    // Collects video files from the given folder and its visible subfolders
    private ArrayList<File> findVideoFiles(File file) {
        ArrayList<File> inFiles=new ArrayList<>();
        // The list follows whatever order listFiles returns; no sorting is done.
        File[] files=file.listFiles();

        for (File siFile : files){
                // Hidden folders are skipped, but hidden files still go to the extension test
                // below.
                if (siFile.isDirectory() && !siFile.isHidden()) {
                    // Recursion adds all matches from a subfolder before the loop moves on to the
                    // next entry.
                    inFiles.addAll(findVideoFiles(siFile));
                }else {
                    // Only the exact uppercase extension is lowercased before the suffix test. For
                    // example, clip.MP4 becomes clip.mp4 and matches, while clip.Mp4 matches none
                    // of the tests and is left out.
                    if(siFile.getName().replace(".MP4",".mp4").endsWith(".mp4") || siFile.getName().replace(".AVI",".avi").endsWith(".avi") || siFile.getName().replace(".FLV",".flv").endsWith(".flv")|| siFile.getName().replace(".MOV",".mov").endsWith(".mov") || siFile.getName().replace(".WMV",".wmv").endsWith(".wmv") || siFile.getName().replace(".WEBM",".webm").endsWith(".webm") || siFile.getName().replace(".MKV",".mkv").endsWith(".mkv") || siFile.getName().replace(".ASF",".asf").endsWith(".asf") || siFile.getName().replace(".MPG",".mpg").endsWith(".mpg") || siFile.getName().replace(".MPEG-4",".mpeg-4").endsWith(".mpeg-4") || siFile.getName().replace(".H.264",".h.264").endsWith(".h.264")  || siFile.getName().replace(".MPEG",".mpeg").endsWith(".mpeg")){
                        inFiles.add(siFile);
                    }

                }
        }
        return inFiles;
    }
}
