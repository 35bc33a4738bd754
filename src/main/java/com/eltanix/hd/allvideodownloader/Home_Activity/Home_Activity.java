/*
 * Main search screen: the user types a query into a MaterialSearchBar, the query goes through
 * Retrofit to the video API, and the returned videos fill a RecyclerView. Tapping a result shows
 * the preloaded interstitial ad if one is ready and opens Details_Video_Acivity once the ad
 * closes; otherwise it opens the details at once, with clickedPosition carrying the index across
 * that gap. On create the screen also reads the saved favorites into Global.arrayList and wires a
 * navigation drawer to the downloads and favorites screens. Click handlers index into
 * returnedValue, so that list must match the adapter being shown.
 */
package com.eltanix.hd.allvideodownloader.Home_Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltanix.hd.allvideodownloader.Adaters.classData;
import com.eltanix.hd.allvideodownloader.Adaters.videoAdapter;
import com.eltanix.hd.allvideodownloader.App_users_class;
import com.eltanix.hd.allvideodownloader.Details_Activity.Details_Video_Acivity;
import com.eltanix.hd.allvideodownloader.Favorite_Activity.Favorite_Videos_Acivity;
import com.eltanix.hd.allvideodownloader.Global;
import com.eltanix.hd.allvideodownloader.Interfaces.onItemClickListner;
import com.eltanix.hd.allvideodownloader.Model_View_Classes.Favorite_Class;
import com.eltanix.hd.allvideodownloader.R;
import com.eltanix.hd.allvideodownloader.RteroFit_Interfaces.Class_retrofit;
import com.eltanix.hd.allvideodownloader.RteroFit_Interfaces.Interface_retrofit;
import com.eltanix.hd.allvideodownloader.Save_Videos_Activity.Save_Video_Activity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Home_Activity extends AppCompatActivity implements MaterialSearchBar.OnSearchActionListener {
    // Position of the clicked video, opened once the interstitial closes
    private static int clickedPosition;
    private RecyclerView rec_home_view;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Raw list from the last response body.
     */
    private ArrayList<App_users_class> rec_user_list;
    /**
     * Copy of rec_user_list that the adapter is built over and that openVideo indexes into.
     */
    private ArrayList<App_users_class> returnedValue;
    private videoAdapter class_instance;
    private ProgressBar progressBar;
    InterstitialAd interstitialAd;
    @BindView(R.id.hometown_drawer)
    DrawerLayout drawer;
    private  MaterialSearchBar materialSearchBar;
    private RelativeLayout relativeLayout;
    private int selectedIndex = -1;
    /**
     * Maximum result count sent with each query; intilization sets it to 100.
     */
    private int lenght;
    /**
     * Comma-separated list of fields sent with each query.
     */
    private String fields;
    private Retrofit retrofit;
    private Interface_retrofit app_interface_retrofit;
    private SharedPreferences fsharedPreferences;
    /**
     * Serialized favorites read from preferences; stays empty when nothing is stored.
     */
    private String value = "";
    private TextView tit;
    private AdView adView;
    public void loadData() {
        // Same file and key that the favorites adapter writes on deletion.
        fsharedPreferences = getSharedPreferences("fav", Context.MODE_PRIVATE);
        value = fsharedPreferences.getString("f", "");
        split();
    }

    public void split() {
        try {
            // Nothing is added when no favorites are stored.
            if (!value.equals("")) {
                String[] fa = value.split("@@");
                for (int sd = 0; sd < fa.length; sd++) {
                    // Only the title and image URL go into Global.arrayList; the id part is not
                    // copied here. An entry without "_#" throws on parts[1], and the catch stops
                    // the remaining entries.
                    String[] parts = fa[sd].split("_#");
                    Favorite_Class favorite = new Favorite_Class();
                    favorite.setTitle(parts[0]);
                    favorite.setImgage_url(parts[1]);
                    Global.arrayList.add(favorite);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hometown);
        adView = findViewById(R.id.home_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Global.count=0;
        ButterKnife.bind(this);
        // Appends the stored favorites to Global.arrayList before any UI setup.
        loadData();
        // Starts loading the interstitial early so it may be ready by the first tap on a result.
        HomeAdsLoad();
        relativeLayout = findViewById(R.id.rrr);
        progressBar = findViewById(R.id.hometoen_progressBar);
        // Hidden until a search is sent.
        progressBar.setVisibility(View.GONE);

        materialSearchBar = findViewById(R.id.searchBar);

        // This activity receives the confirm events, which onSearchConfirmed handles.
        materialSearchBar.setOnSearchActionListener(this);

        set_Module_setup();

    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline; a
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Builds a fresh Retrofit client for each search and queues the request asynchronously; on
     * Android, Retrofit delivers the callbacks on the main thread, so they can touch views
     * directly.
     */
    public void findVideosnow(String data, int lenght, String fields) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            retrofit = new Retrofit.Builder().baseUrl(Class_retrofit.VIDEO_API).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient.Builder().build()).build();
            app_interface_retrofit = retrofit.create(Interface_retrofit.class);
            // Sends the query with lenght (100) and fields ("thumbnail_360_url,id,title"), both
            // set in intilization.
            app_interface_retrofit.findVideosnow(data, lenght, fields).enqueue(new retrofit2.Callback<classData>() {

                @Override
                public void onResponse(Call<classData> call, Response<classData> response) {
                    try {
                        // Closes the search bar once a response arrives, whether it succeeded or
                        // not.
                        materialSearchBar.disableSearch();
                        // showResults catches its own exceptions, so the progress bar is hidden
                        // even when the results fail to load.
                        showResults(response);

                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<classData> call, Throwable t) {
                    // Network errors and bodies that cannot be parsed both end here.
                    Toast.makeText(getApplicationContext(), "Sorry Server Down. Try again after some moment!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void set_Module_setup() {
        rec_home_view = findViewById(R.id.hometown_recyclerView);
        intilization();
    }

    private void HomeAdsLoad() {

        // One instance is reused: after each close the listener loads the next ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.app_bann_in_2));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // onDestroy sets the field to null, so a close that arrives afterwards opens
                // nothing.
                if (interstitialAd != null) {
                    // Opens the video the user tapped before the ad appeared.
                    openVideo(clickedPosition);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });

    }


    /**
     * Must run after ButterKnife.bind, since the drawer toggle uses the bound drawer field.
     */
    private void intilization() {
        rec_user_list = new ArrayList<>();
        lenght = 100;
        layoutManager = new LinearLayoutManager(this);
        returnedValue = new ArrayList<>();
        rec_home_view.setHasFixedSize(true);
        fields = "thumbnail_360_url,id,title";

        ActionBarDrawerToggle actionBarDrawerToggleaa = new ActionBarDrawerToggle(this,
                 drawer, R.string.drawer_open, R.string.drawer_close);

         drawer.addDrawerListener(actionBarDrawerToggleaa);
        // Matches the toggle's indicator to the drawer's current open or closed state.
        actionBarDrawerToggleaa.syncState();

        NavigationView navigationView = findViewById(R.id.home_nav_n);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id=item.getItemId();
                if (id==R.id.home_h_click)
                {
                            // The home item finishes this activity.
                            Home_Activity.this.finish();
                }
                if (id==R.id.home_d_click)
                {
                    startActivity(new Intent(getApplicationContext(), Save_Video_Activity.class));
                }
                if (id==R.id.home_hart_click)
                {
                    startActivity(new Intent(getApplicationContext(), Favorite_Videos_Acivity.class));
                }
                // Every selection, matched or not, closes the drawer and is reported as handled.
                Home_Activity.this.drawer.closeDrawer(GravityCompat.START);
                return true;
            }
        });
        rec_home_view.setLayoutManager(layoutManager);
    }



    @Override
    public void onDestroy() {
        // Cleared before teardown so the ad listener's null check skips opening a video.
        interstitialAd = null;
        super.onDestroy();
    }


    private void showResults(final Response<classData> response) {
        try {
                // For a non-success response Retrofit's body() is null. The exception is caught
                // and reported, and the previous adapter stays in place.
                rec_user_list = response.body().getList();
                // An empty result still replaces the adapter, so the old results leave the list.
                if (rec_user_list.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No Result Found", Toast.LENGTH_SHORT).show();
                }
                returnedValue = copyVideos();
                // A new adapter is built over returnedValue for each response.
                class_instance = new videoAdapter(getApplicationContext(), returnedValue);
                class_instance.setOnItemClickListner(new onItemClickListner() {
                    @Override
                    public void onClick(View v, int p) {

                        Global.count=1;
                        clickedPosition = p;
                        // With an ad ready, opening is deferred to onAdClosed through
                        // clickedPosition; otherwise the details open at once.
                        if (interstitialAd.isLoaded()) {
                              interstitialAd.show();
                        } else {
                            openVideo(p);
                        }
                    }
                });
                rec_home_view.setAdapter(class_instance);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Sorry Server Down. Try again after some moment!", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Passes id, thumbnail URL and title as extras; an index outside returnedValue throws and is
     * caught, so nothing opens.
     */
    private void openVideo(int p) {
        try {

            Intent ss = new Intent(getApplicationContext(), Details_Video_Acivity.class);
            ss.putExtra("app_video_id", returnedValue.get(p).getId());
            ss.putExtra("app_video_image", returnedValue.get(p).getThumbnail_360_url());
            ss.putExtra("app_video_title", returnedValue.get(p).getTitle());
            startActivity(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds new App_users_class objects that carry only id, title and thumbnail. An item that
     * throws is skipped with a toast and the loop goes on, so the result can be shorter than
     * rec_user_list.
     */
    public ArrayList<App_users_class> copyVideos() {
        ArrayList<App_users_class> vpl = new ArrayList<>();
        for (int i = 0; i < rec_user_list.size(); i++) {
            try {
                App_users_class dd1 = new App_users_class();
                dd1.setId(rec_user_list.get(i).getId());
               dd1.setTitle(rec_user_list.get(i).getTitle());
                dd1.setThumbnail_360_url(rec_user_list.get(i).getThumbnail_360_url());
                vpl.add(dd1);
            } catch (Exception e) {
                Toast.makeText(this, "Sorry Server Down. please Try again!", Toast.LENGTH_SHORT).show();
            }
        }
        return vpl;
    }

    /**
     * Required by OnSearchActionListener; opening or closing the bar needs no action here.
     */
    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    @Override
    public void onSearchConfirmed(CharSequence text) {

        // The keyboard is hidden before any check, so it also closes for rejected queries.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (isOnline()) {
            // Whitespace-only input such as "   " trims to empty and is rejected.
            if (text.toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(),"Enter some query to search!" , Toast.LENGTH_SHORT).show();
            } else {

             // Hides relativeLayout before the results arrive.
             relativeLayout.setVisibility(View.GONE);
             findVideosnow(text.toString(), lenght, fields);
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Network Connection!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by the listener interface; search bar buttons do nothing here.
     */
    @Override
    public void onButtonClicked(int buttonCode) {

    }

}
