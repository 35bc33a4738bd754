/*
 * Shows one video: it plays in an embedded player, related videos fill a two-column grid, and the
 * user can pick a quality and hand it to the system DownloadManager or save the video as a
 * favourite. onCreate sets up preferences and views, then reads the intent extras, which start the
 * link-capture and related-video requests and the favourite check. captureDownloadlink fills
 * qualities and hides ppbar, askForQuality opens the quality dialog, the radio listener sets
 * downloadUrl and isQualityChosen, and the dialog button calls beginDownloing, which records
 * dReference. The progress icon then polls that id on a background thread, and player events drive
 * the fullscreen toggle.
 */
package com.eltanix.hd.allvideodownloader.Details_Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.eltanix.hd.allvideodownloader.Adaters.classData;
import com.eltanix.hd.allvideodownloader.Adaters.videoAdapter;
import com.eltanix.hd.allvideodownloader.App_users_class;
import com.eltanix.hd.allvideodownloader.Global;
import com.eltanix.hd.allvideodownloader.ModelClassess.Link_DownloadClass;
import com.eltanix.hd.allvideodownloader.ModelClassess.controlLinks;
import com.eltanix.hd.allvideodownloader.ModelClassess.urlClass;
import com.eltanix.hd.allvideodownloader.Model_View_Classes.Favorite_Class;
import com.eltanix.hd.allvideodownloader.R;
import com.eltanix.hd.allvideodownloader.RteroFit_Interfaces.Class_retrofit;
import com.eltanix.hd.allvideodownloader.RteroFit_Interfaces.Interface_retrofit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Details_Video_Acivity extends AppCompatActivity implements DialogInterface.OnDismissListener
        , View.OnClickListener, PlayerWebView.EventListener {
    /**
     * Request code that requestWritePermission passes to requestPermissions.
     */
    private static final int WRITE_PERMISSION_REQUEST = 888;
    // Favorites stored as "title_#image_#id" entries joined by "@@"
    private static String value;
    private boolean isFullscreen = false;
    private RelativeLayout sLayout;

    /**
     * Id returned by DownloadManager.enqueue for the last download; 0L means none is being
     * tracked, which the progress icon checks before polling.
     */
    private long dReference = 0L;
    private PlayerWebView playVideowebView;
    /**
     * Link of the checked quality, set by the radio listener and read by beginDownloing.
     */
    private String downloadUrl = null;
    private ProgressBar ppbar;

    /**
     * Gate for the dialog's download button; set by a radio choice and cleared by onDismiss or a
     * started download.
     */
    private boolean isQualityChosen = false;
    private Bundle recieveIntentValues;
    private String imageUrl;
    private RecyclerView videosDetailsView;
    private videoAdapter adapter;

    /**
     * Raw link entries from the link-capture response; copyQualities reads it to build qualities.
     */
    private ArrayList<controlLinks> app_recieve_list;
    private ArrayList<urlClass> qualities;
    /**
     * Raw related-video entries from findSameVideos; copyRelatedVideos turns them into
     * relatedVideos for the adapter.
     */
    private ArrayList<App_users_class> stroValue;
    private ArrayList<App_users_class> relatedVideos;
    private Dialog bestDi;
    private MaterialRippleLayout download_but;
    private RadioGroup radioGroup;
    private DownloadManager.Request call_dd;
    private DownloadManager downloadManager;
    private File dfile;
    private String downloadTitle;

    private String videoTitle = "";
    private int capicity;
    private String fields;
    private InterstitialAd interstitialAd;
    private ImageView fav;
    private SharedPreferences fsharedPreferences;
    private SharedPreferences.Editor feditor;
    private SharedPreferences sharedPreferences;
    /**
     * True once this video is in the favourites, either from checkFav or from the favourite
     * button, and it blocks adding it again.
     */
    private boolean isadded = false;
    private ImageView progressIcon;
    private ProgressDialog p_Bar_Dilog;
    /**
     * Background poller started by download_progress; it is interrupted when replaced or in
     * onDestroy.
     */
    private Thread progressThread;

    /**
     * Creates the interstitial and loads the first ad; after each close a new one is loaded, so
     * beginDownloing can show one ad per download. The toast on close tells the user the download
     * went on behind the ad.
     */
    private void DetialsAdsLoad() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.app_bann_in_2));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (interstitialAd != null) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Toast.makeText(getApplicationContext(), "is_download Start in Background", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Maps the cursor row's DownloadManager status to a small code: failed 0, paused 1, pending 2,
     * running 3, successful 4, anything else 5. The cursor must already sit on a row.
     */
    private int statusMessage(Cursor c) {
        int msg;
        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_PENDING:
                msg = 2;
                break;
            case DownloadManager.STATUS_RUNNING:
                msg = 3;
                break;
            case DownloadManager.STATUS_PAUSED:
                msg = 1;
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                msg = 4;
                break;
            case DownloadManager.STATUS_FAILED:
                msg = 0;
                break;
            default:
                msg = 5;
                break;
        }
        return msg;
    }

    /**
     * Callers must have a nonzero dReference; the progress icon's handler checks this before
     * calling. The same dialog object from onCreate is reconfigured and shown each time.
     */
    public void download_progress() {

        p_Bar_Dilog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The listener does nothing, so OK only closes the dialog; the poller keeps running until
        // its own stop conditions.
        p_Bar_Dilog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        p_Bar_Dilog.setProgress(0);

        // One poller at a time: a new tap replaces the running one.
        if (progressThread != null) {
            progressThread.interrupt();
        }
        progressThread = new Thread(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]
                            {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 100
                    );
                }
                // The loop ends when the download succeeds, fails or is removed, or when the
                // poller is replaced or the page goes. Success or failure resets dReference, so
                // the progress icon reports no download again.
                boolean is_download = true;

                while (is_download && !Thread.currentThread().isInterrupted()) {

                    // Filtering by dReference gives at most one row; an empty cursor means the
                    // download no longer exists, which ends the loop.
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(dReference);
                    Cursor cursor = downloadManager.query(q);
                    if (cursor.moveToFirst()) {
                        int downloadedAmount = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                            is_download = false;
                            dReference = 0L;
                        }
                        // Multiplying by 100L makes the arithmetic long, so large byte counts
                        // don't overflow int. For example, 52,428,800 of 104,857,600 bytes gives
                        // 50. An unknown (-1) or zero total size shows 0.
                        final int dl_progress = totalSize > 0 ? (int) ((downloadedAmount * 100L) / totalSize) : 0;
                        // ProgressDialog may only be touched on the UI thread, so the value is
                        // posted there; dl_progress is final so the Runnable can capture it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                p_Bar_Dilog.setProgress(dl_progress);
                            }
                        });
                    } else {
                        is_download = false;
                    }
                    // Each pass opens a new cursor, so it is closed every time round the loop.
                    cursor.close();
                }
            }
        });
        progressThread.start();
        p_Bar_Dilog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_video_now);

        // Built once here and reused by every call to download_progress.
        p_Bar_Dilog = new ProgressDialog(this);
        p_Bar_Dilog.setTitle("Video is downloading, Please Wait..!!");
        progressIcon = findViewById(R.id.dprogress);
        progressIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dReference == 0L) {
                    Toast.makeText(getApplicationContext(), "No Download Starting yet", Toast.LENGTH_SHORT).show();
                } else {
                    download_progress();
                }
            }
        });

        DetialsAdsLoad();

        setUpSharePrefrences();
        // Its string form is passed as the directory argument in beginDownloing, so the file is
        // saved under a folder of that name in public external storage; the result of mkdirs is
        // not checked.
        dfile = new File("/All_Video_Downloader");
        dfile.mkdirs();
        // capicity and fields go to findSameVideos as the result count and the fields to return;
        // fields lists the three properties copyRelatedVideos reads.
        capicity = 100;
        fields = "thumbnail_360_url,id,title";
        fav = findViewById(R.id.fav_but);
        playVideowebView = findViewById(R.id.dd_p_daily);
        // Order matters: setUpInitilaization creates ppbar and the lists before recievIntentValues
        // starts the requests that use them, and app_d_id is only set by recievIntentValues before
        // the player loads it. Without extras, app_d_id stays null.
        setUpInitilaization();
        recievIntentValues();
        playVideowebView.setEventListener(this);
        playVideowebView.load(app_d_id);

        download_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askForQuality();
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the video to favourites: the entry is appended to value, saved under "f"
                // with a synchronous commit, added to Global.arrayList, and the icon turns filled.
                // For example, an empty value becomes "Cats_#img_#x1", and a second add makes it
                // "Cats_#img_#x1@@Dogs_#img2_#x2".
                try {
                    if (isadded) {
                        Toast.makeText(getApplicationContext(), "Already Added in Favorite", Toast.LENGTH_SHORT).show();
                    } else if (value.equals("")) {
                        try {
                            value = videoTitle + "_#" + imageUrl + "_#" + app_d_id;
                            Favorite_Class favoriteViewClass = new Favorite_Class();
                            favoriteViewClass.setImgage_url(imageUrl);
                            favoriteViewClass.setTitle(videoTitle);
                            favoriteViewClass.setId(app_d_id);
                            Global.arrayList.add(favoriteViewClass);
                            feditor.putString("f", value);
                            feditor.commit();
                            Toast.makeText(getApplicationContext(), "Video Added in Favorite", Toast.LENGTH_SHORT).show();
                            Picasso.with(getApplicationContext()).load(R.drawable.favourite).into(fav);
                            isadded = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            value = value + "@@" + videoTitle + "_#" + imageUrl + "_#" + app_d_id;
                            Favorite_Class favoriteViewClass = new Favorite_Class();
                            favoriteViewClass.setImgage_url(imageUrl);
                            favoriteViewClass.setId(app_d_id);
                            favoriteViewClass.setTitle(videoTitle);
                            Global.arrayList.add(favoriteViewClass);
                            feditor.putString("f", value);
                            feditor.commit();
                            Toast.makeText(getApplicationContext(), "Video Added in Favorite", Toast.LENGTH_SHORT).show();
                            Picasso.with(getApplicationContext()).load(R.drawable.favourite).into(fav);
                            isadded = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void askForQuality() {
        // Storage permission is checked first; without it only the permission request happens and
        // the dialog stays closed.
        if (isAllow()) {
            try {
                // ppbar stays visible while the link-capture request is in flight. Until it
                // finishes, qualities does not hold the fetched ones.
                if (ppbar.isShown()) {
                    Toast.makeText(getApplicationContext(), "Please Wait Link is capturing ", Toast.LENGTH_SHORT).show();
                } else {
                    // If link capture failed, qualities keeps its empty list and the dialog opens
                    // with no options.
                    showQualityDialog(qualities);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Sorry wait Server processing", Toast.LENGTH_SHORT).show();
            }
        } else {
            requestWritePermission();
        }

    }

    @SuppressLint("WrongConstant")
    private void setUpInitilaization() {
        // Hidden at start; the two network requests make it visible.
        ppbar = findViewById(R.id.pp_dd);
        ppbar.setVisibility(View.GONE);
        app_recieve_list = new ArrayList<>();
        videosDetailsView = findViewById(R.id.dd_r_view);
        qualities = new ArrayList<>();
        download_but = findViewById(R.id.dd_but);
        videosDetailsView.setHasFixedSize(true);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Two columns for the related-video grid.
        videosDetailsView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * "fav" is opened twice, for writing through feditor and for reading value; the "conf" file
     * gets 2 under "cc" on every onCreate.
     */
    private void setUpSharePrefrences() {
        fsharedPreferences = getSharedPreferences("fav", Context.MODE_PRIVATE);
        feditor = fsharedPreferences.edit();
        SharedPreferences.Editor editor = getSharedPreferences("conf", Context.MODE_PRIVATE).edit();
        sharedPreferences = getSharedPreferences("fav", Context.MODE_PRIVATE);
        value = sharedPreferences.getString("f", "");
        editor.putInt("cc", 2);
        editor.commit();
    }

    private String app_d_id;

    /**
     * Reads the image, id and title extras and starts both requests and the favourite check. If
     * there are no extras, nothing is fetched and the fields stay null.
     */
    private void recievIntentValues() {

        recieveIntentValues = getIntent().getExtras();
        if (recieveIntentValues != null) {
            imageUrl = recieveIntentValues.getString("app_video_image");
            app_d_id = recieveIntentValues.getString("app_video_id");
            videoTitle = recieveIntentValues.getString("app_video_title");
            captureDownloadlink(app_d_id);
            findVideoNow(app_d_id, capicity, fields);
            checkFav();
        }
    }

    /**
     * Enqueues the chosen link with DownloadManager and keeps the returned id in dReference for
     * the progress icon. A missing link or title throws inside the try and only the toast appears.
     */
    private void beginDownloing() {
        try {
            call_dd = new DownloadManager.Request(Uri.parse(downloadUrl.replaceAll("\\/", "/")));
            call_dd.setTitle(downloadTitle + ".mp4");
            call_dd.setDescription("selecting dfile is is_download");
            // The file name comes from the title returned by the link-capture call, with ".mp4"
            // appended and "/" replaced, so the file stays in the folder.
            call_dd.setDestinationInExternalPublicDir(dfile.toString(), downloadTitle.replace('/', '_') + ".mp4");
            // A notification is shown while downloading and stays after completion.
            call_dd.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            dReference = downloadManager.enqueue(call_dd);
            // The ad is shown only if one has finished loading; otherwise a toast confirms the
            // background download.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Toast.makeText(getApplicationContext(), "Downloading Start in Background", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e){
            Toast.makeText(this,"Sorry Server Down. Try again!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when there is an active network that is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager connection = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo hello = connection.getActiveNetworkInfo();
        return (hello != null && hello.isConnectedOrConnecting());
    }

    /**
     * Matches favourites by title, not by id. A match sets isadded and shows the filled icon. If
     * videoTitle is null or the list is empty, isadded keeps its previous value.
     */
    private void checkFav() {
        try {
            if (!Global.arrayList.isEmpty()) {
                try {
                    if (videoTitle != null) {
                        // Each mismatch writes false and a match breaks out, so the final value
                        // says whether any entry had this title.
                        for (int i = 0; i < Global.arrayList.size(); i++) {
                            if (videoTitle.equals(Global.arrayList.get(i).getTitle())) {
                                isadded = true;
                                Picasso.with(getApplicationContext()).load(R.drawable.favourite).into(fav);
                                break;
                            } else {
                                isadded = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks each listed permission for this process; it returns false on the first one not
     * granted.
     */
    public boolean isAllow() {
        for (String params : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (checkCallingOrSelfPermission(params) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * The checked button is matched to its list entry by child position. This relies on
     * showQualityDialog adding one button per entry of ulist, in list order.
     */
    private void listenForQualityChoice(final ArrayList<urlClass> ulist) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // i is the id of the newly checked button; RadioGroup gives added buttons
                // generated ids, so the scan finds the matching child and its position.
                int k = radioGroup.getChildCount();
                for (int t = 0; t < k; t++) {
                    RadioButton btffn = (RadioButton) radioGroup.getChildAt(t);
                    if (btffn.getId() == i) {
                        // Setting isQualityChosen is what lets the dialog's download button go
                        // ahead; onDismiss clears it again.
                        isQualityChosen = true;
                        // getId_380 holds the link id copied in copyQualities, and it becomes the
                        // URL that beginDownloing enqueues.
                        downloadUrl = ulist.get(t).getId_380();
                        btffn.setChecked(true);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen; only in normal layout does it close the activity.
        if (isFullscreen) {
            toggleFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    private void requestWritePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Below API 23 the permission is granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request codes: WRITE_PERMISSION_REQUEST is used here, while download_progress asks for
            // the same permission with 100.
            requestPermissions(permissions, WRITE_PERMISSION_REQUEST);
        }
    }


    /**
     * Fetches related videos for the given id; data is the video id, and the results are copied
     * and bound to the grid.
     */
    private void findVideoNow(String data, int capicity, String thumbnail) {
        try {
            ppbar.setVisibility(View.VISIBLE);
            Interface_retrofit app_interface_retrofit = Class_retrofit.cretrofit.create(Interface_retrofit.class);
            app_interface_retrofit.findSameVideos(data, capicity, thumbnail).enqueue(new Callback<classData>() {
                @Override
                public void onResponse(Call<classData> call, Response<classData> response) {
                    try {
                        // Related videos are copied into App_users_class items by
                        // copyRelatedVideos before being given to the grid adapter.
                        stroValue = response.body().getList();
                        relatedVideos = copyRelatedVideos();
                        adapter = new videoAdapter(Details_Video_Acivity.this, relatedVideos);
                        videosDetailsView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A null body or bad item turns into the same toast as a network failure.
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<classData> call, Throwable t) {
                    Toast.makeText(Details_Video_Acivity.this, "Sorry Server Down. Please try again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the link service for the download links of the video page built from app_d_id, using
     * dretrofit rather than the cretrofit used for related videos.
     */
    private void captureDownloadlink(String app_d_id) {
        try {
            ppbar.setVisibility(View.VISIBLE);
            Interface_retrofit app_interface = Class_retrofit.dretrofit.create(Interface_retrofit.class);
            app_interface.getLinks(Class_retrofit.LINK_SERVICE + "?url=https://www.dailymotion.com/video/" + app_d_id).enqueue(new Callback<Link_DownloadClass>() {
                @Override
                public void onResponse(Call<Link_DownloadClass> call, Response<Link_DownloadClass> response) {
                    try {
                        // ppbar is hidden only after the list is rebuilt. An error status leaves
                        // the body null, and the exception is then reported as a failure.
                        app_recieve_list = response.body().getUrls();
                        downloadTitle = response.body().getTitle();
                        qualities = copyQualities();
                        ppbar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<Link_DownloadClass> call, Throwable t) {
                    Toast.makeText(Details_Video_Acivity.this, "Can't Download this due to server maintenance.Try another. Thanks!!!", Toast.LENGTH_SHORT).show();
                    ppbar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each link's id and label into a urlClass; an entry that throws is skipped with a
     * toast, so the result can be shorter than app_recieve_list.
     */
    public ArrayList<urlClass> copyQualities() {
        ArrayList<urlClass> bestvideos = new ArrayList<>();
        for (int i = 0; i < app_recieve_list.size(); i++) {
            try {
                urlClass tt = new urlClass();
                tt.setId_380(app_recieve_list.get(i).getId());
                tt.setLabel_380(app_recieve_list.get(i).getLabel());
                bestvideos.add(tt);
            } catch (Exception e) {
                Toast.makeText(this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
            }
        }
        return bestvideos;
    }

    /**
     * Builds a fresh dialog each time with one radio button per quality, then attaches the dismiss
     * and choice listeners.
     */
    private void showQualityDialog(ArrayList<urlClass> list) {

        try {
            bestDi = new Dialog(this);
            bestDi.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bestDi.setContentView(R.layout.select_quality_dialog);
            radioGroup = bestDi.findViewById(R.id.radio_group);
            Button downClick = bestDi.findViewById(R.id.btn_download);
            downClick.setOnClickListener(this);

            // Buttons are added in list order, which listenForQualityChoice relies on to map a
            // checked button back to its entry.
            for (int i = 0; i < list.size(); i++) {
                final RadioButton radioButton = new RadioButton(getApplicationContext());
                radioButton.setTextColor(getResources().getColor(R.color.black));
                radioButton.setText(list.get(i).getLabel_380());
                radioGroup.addView(radioButton);

            }
            bestDi.show();
            radioGroup.check(0);
            // Any dismissal clears isQualityChosen, so reopening the dialog needs a fresh
            // selection.
            bestDi.setOnDismissListener(this);
            listenForQualityChoice(list);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Sorry wait!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nulling the ad makes onAdClosed skip its reload; interrupting the poller ends its loop, and
     * the player is stopped and released before the activity goes.
     */
    @Override
    public void onDestroy() {
        interstitialAd = null;
        if (progressThread != null) {
            progressThread.interrupt();
        }
        if (playVideowebView != null) {
            playVideowebView.stopLoading();
            playVideowebView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            playVideowebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            playVideowebView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            playVideowebView.onPause();
        }
    }

    /**
     * Copies id, title and thumbnail of each related video; entries that throw are skipped with a
     * toast.
     */
    public ArrayList<App_users_class> copyRelatedVideos() {
        ArrayList<App_users_class> videos = new ArrayList<>();
        for (int i = 0; i < stroValue.size(); i++) {
            try {
                App_users_class in1 = new App_users_class();
                in1.setId(stroValue.get(i).getId());
                in1.setTitle(stroValue.get(i).getTitle());
                in1.setThumbnail_360_url(stroValue.get(i).getThumbnail_360_url());
                videos.add(in1);
            } catch (Exception e) {
                Toast.makeText(this, "Sorry Server Down. Please try again", Toast.LENGTH_SHORT).show();
            }
        }
        return videos;

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        isQualityChosen = false;
    }

    @Override
    public void onClick(View view) {
        if (isQualityChosen) {
            beginDownloing();
            bestDi.dismiss();
            isQualityChosen = false;
        } else {
            Toast.makeText(getApplicationContext(), "Please Select Video Quality to download.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent(String event, HashMap<String, String> map) {
        switch (event) {
            case "fullscreen_toggle_requested":
                toggleFullscreen();
                break;
            default:
                break;
        }
    }

    /**
     * isFullscreen is flipped first, and the new value picks the layout. Fullscreen uses sensor
     * landscape and fills the parent. Otherwise the player gets sensor portrait and a 300 dp
     * height, e.g. 600 px at density 2.0.
     */
    private void toggleFullscreen() {
        setFullscreen(!isFullscreen);
        RelativeLayout.LayoutParams params;
        if (isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (300 * getResources().getDisplayMetrics().density));
        }
        playVideowebView.setLayoutParams(params);

    }

    /**
     * Stores the new state, hides sLayout in fullscreen and shows it otherwise when it exists.
     */
    private void setFullscreen(boolean b) {
        isFullscreen = b;
        if (sLayout != null) {
            if (isFullscreen) {
                sLayout.setVisibility(View.GONE);
            } else {
                sLayout.setVisibility(View.VISIBLE);
            }
        }
        // The player's fullscreen button state follows isFullscreen.
        playVideowebView.setFullscreenButton(isFullscreen);
    }
}
