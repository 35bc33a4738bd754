/*
 * Builds a banner ad outside any screen. The constructor takes the layout inflater from the given
 * context, and loadingBannerId shows a short toast, inflates the startup layout, finds its ad view
 * and starts an ad request on it.
 */
package com.eltanix.hd.allvideodownloader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdClass {
    /**
     * Null until loadingBannerId runs, then holds the ad view from the most recent inflation.
     */
    public AdView adView;
    private Context context;

    LayoutInflater layoutInflater;
    private View view;

    public AdClass(Context context){
        this.context = context;
        layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    public void loadingBannerId(){
        Toast.makeText(context,"hi",Toast.LENGTH_SHORT).show();
        // The null parent means this code attaches the inflated layout to no visible view tree.
        view  = layoutInflater.inflate(R.layout.startup,null);
        adView = view.findViewById(R.id.startAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
