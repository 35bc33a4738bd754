/*
 * Hosts the main drawer screen: it loads a banner and an interstitial ad, may show a rating
 * prompt, and routes drawer items and three bound buttons to other screens, the store page, a
 * share chooser or the privacy page. Going to home, favorites or saved videos first sets the
 * shared destination field, then shows the interstitial if it is loaded; the ad's close listener
 * reads destination to pick the screen and requests a new ad. If no ad is loaded, the screen opens
 * at once. onDestroy clears interstitialAd so that a close callback after destruction opens
 * nothing.
 */
package com.eltanix.hd.allvideodownloader.Top_Acivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.eltanix.hd.allvideodownloader.Favorite_Activity.Favorite_Videos_Acivity;
import com.eltanix.hd.allvideodownloader.Home_Activity.Home_Activity;
import com.eltanix.hd.allvideodownloader.R;
import com.eltanix.hd.allvideodownloader.Save_Videos_Activity.Save_Video_Activity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kobakei.ratethisapp.RateThisApp;

public class Top_Video_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    // Screen opened after the interstitial closes: 0 home, 1 favorites, otherwise saved videos
    private int destination = 0;
    /**
     * ButterKnife.bind fills drawer in onCreate; it is null before that call and again after the
     * binding is unbound.
     */
    @BindView(R.id.startup_drawer)
    DrawerLayout drawer;
    /**
     * Created once in loadInterstitialAd and reused: each close requests a fresh ad so a later
     * navigation can show one again.
     */
    InterstitialAd interstitialAd;
    AdView adView;

    MaterialRippleLayout privacyPolicyButton;
    Toolbar tbar;


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup);
        // bind must come before settingModule, which passes drawer to the drawer toggle and would
        // otherwise get null.
        ButterKnife.bind(this);

        adView = findViewById(R.id.startAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // settingModule assigns privacyPolicyButton, so it must run before privacyPolicyButton gets
        // its click listener.
        settingModule();
        loadInterstitialAd();
        showRatingDilog();

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy-policy")));
            }
        });

    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.app_bann_in_1));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Example: choosing the favorites item sets destination to 1 and shows the ad; on
                // close this chain lands in the second branch, starts Favorite_Videos_Acivity and
                // reloads the ad. Any value other than 0 or 1, such as 2, opens the saved videos
                // screen. Each null check skips both steps once onDestroy has cleared the field.
                if (destination == 0) {
                    if (interstitialAd != null) {
                        startActivity(new Intent(getApplicationContext(), Home_Activity.class));
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                } else if (destination == 1) {
                    if (interstitialAd != null) {
                        startActivity(new Intent(getApplicationContext(), Favorite_Videos_Acivity.class));
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    if (interstitialAd != null) {
                        startActivity(new Intent(getApplicationContext(), Save_Video_Activity.class));
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }

            }
        });
    }

    private void showRatingDilog() {
        RateThisApp.onCreate(this);
        // The two Config arguments are the criteria the library checks before showing its dialog;
        // RateThisApp.onCreate must run before showRateDialogIfNeeded so this launch is recorded
        // when those criteria are checked.
        RateThisApp.Config config = new RateThisApp.Config(2, 2);
        RateThisApp.init(config);
        RateThisApp.showRateDialogIfNeeded(this);
    }


    private void settingModule() {
        privacyPolicyButton = findViewById(R.id.four);
        tbar = findViewById(R.id.startup_toolbar);
        setSupportActionBar(tbar);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState draws that
        // icon for the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggleaa = new ActionBarDrawerToggle(this, drawer,
                tbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggleaa);
        actionBarDrawerToggleaa.syncState();
        NavigationView navigationView = findViewById(R.id.start_nav_n);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


        // An id that matches no case does nothing in the switch, yet the drawer is still closed
        // and true is returned, marking the item as handled.
        int id = item.getItemId();

        switch (id) {
            // Each of the home, favorites and saved cases sets destination before showing the ad,
            // because onAdClosed reads it only after the ad is dismissed.
            case R.id.top_h_click:
                destination = 0;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), Home_Activity.class));
                }
                break;

            case R.id.top_hart_click:
                destination = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), Favorite_Videos_Acivity.class));
                }
                break;

            case R.id.top_d_click:
                destination = 2;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), Save_Video_Activity.class));
                }

                break;

            case R.id.top_p_click:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy-policy")));
                break;

            // The share text is built from getPackageName, so the link always points at the store
            // page of the running package, as it does in shareApp.
            case R.id.top_s_click:
                Intent sss = new Intent(Intent.ACTION_SEND);
                sss.setType("text/plain");
                String shareBody = "So to this link\n"+"https://play.google.com/store/apps/details?id="+getPackageName();
                sss.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                sss.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sss, "Share this app Using"));
                break;

            case R.id.top_r_click:
                String appPackage = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                startActivity(intent);
                break;

            // Opens the same store URL as the top_r_click case and rateApp.
            case R.id.top_m_click:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
        }

        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is already shut does it ask
        // whether to exit.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            closeFunction();
        }
    }

    /**
     * Setting destination to 0 makes closing the ad open the home screen, matching the drawer's
     * home item.
     */
    @OnClick(R.id.one)
    public void openSearch() {
        destination = 0;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(getApplicationContext(), Home_Activity.class));
        }
    }

    /**
     * Exit finishes only this activity, while No just dismisses the dialog and leaves the screen
     * as it was.
     */
    public void closeFunction() {
        AlertDialog.Builder dilaogCreater = new AlertDialog.Builder(this);
        dilaogCreater.setTitle("Exit from App ");
        dilaogCreater.setMessage("Do you Want to Exit this App ?");
        dilaogCreater.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dilaogCreater.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dilaogCreater.show();
    }

    @OnClick(R.id.two)
    public void rateApp() {
        String appPackage = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
        startActivity(intent);
    }

    @OnClick(R.id.three)
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Follw this link\n"+"https://play.google.com/store/apps/details?id="+getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    @Override
    public void onDestroy() {
        // With the reference cleared, the null checks in onAdClosed skip navigation if the ad
        // closes after this activity is destroyed.
        interstitialAd = null;
        super.onDestroy();
    }
}
