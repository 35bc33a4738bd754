/*
 * Shows App_users_class items in a RecyclerView, each with a title and a thumbnail that Picasso
 * loads. A tap goes to the registered listener while Global.count is 0. Otherwise it shows the
 * interstitial ad if one has loaded, or opens the details screen at once. When the ad closes, its
 * listener opens the item saved in currentPosition and requests a new ad. Every view holder that
 * is built replaces the shared interstitialAd field, so all holders show the ad of the holder
 * built last.
 */
package com.eltanix.hd.allvideodownloader.Adaters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.eltanix.hd.allvideodownloader.App_users_class;
import com.eltanix.hd.allvideodownloader.Details_Activity.Details_Video_Acivity;
import com.eltanix.hd.allvideodownloader.Global;
import com.eltanix.hd.allvideodownloader.Interfaces.onItemClickListner;
import com.eltanix.hd.allvideodownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class videoAdapter extends RecyclerView.Adapter<videoAdapter.MyViewHolder> {
    Context context;
    LayoutInflater inflator;
    ArrayList<App_users_class> arrayList;
    private onItemClickListner onItemClickListner;
    private int selectedPosition = -1;
    private String value = "";
    private boolean isfavo = false;
    private InterstitialAd interstitialAd;
    private static int adCount = 1;
    /**
     * Item that onAdClosed opens; written by onClick.
     */
    private int currentPosition;

    public videoAdapter(Context context, ArrayList<App_users_class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflator = LayoutInflater.from(context);
    }



    public void setOnItemClickListner(onItemClickListner onItemClickListner){
        this.onItemClickListner = onItemClickListner;

    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView search_id;
        KenBurnsView search_image;
        TextView search_title;
        ArrayList<App_users_class> arrayList = new ArrayList<>();
        Context context;
        public MyViewHolder(View convertView, Context context, ArrayList<App_users_class> arrayList) {
            super(convertView);
            // Runs once per holder creation, so each new holder starts a fresh ad request and
            // overwrites the adapter's interstitialAd.
            loadInterstitialAd(convertView);
            this.context=context;
            this.arrayList=arrayList;
            convertView.setOnClickListener(this);
            search_id = convertView.findViewById(R.id.itemModule_id);
            // The id view stays hidden, although onBindViewHolder still fills it.
            search_id.setVisibility(View.GONE);
            search_image = convertView.findViewById(R.id.itemModule_img_category);
            search_title = convertView.findViewById(R.id.itemModule_txt_name);
        }


        @Override
        public void onClick(View v) {
            // The position is stored before the ad is shown, so onAdClosed can open the same item
            // after the user dismisses the ad.
            currentPosition = getAdapterPosition();
            // While count is 0, setOnItemClickListner must already have been called, because this
            // branch calls the listener directly.
            if (Global.count == 0 ){
                onItemClickListner.onClick(v, getAdapterPosition());
            }else {
             if(interstitialAd.isLoaded()){
                 interstitialAd.show();

             }
              else {
                  // If no ad has loaded yet, the item opens straight away instead of waiting for
                  // one.
                  openVideo(getAdapterPosition());
                }
            }
        }
    }
    private void loadInterstitialAd(View view) {
        // The ad is built with the root view's context, and its unit id is read from a string
        // resource.
        interstitialAd = new InterstitialAd(view.getRootView().getContext());
        interstitialAd.setAdUnitId(context.getResources()
                .getString(R.string.app_bann_in_1));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);


        // After the user closes the ad, this listener first opens the tapped item and then loads a
        // new ad, so a later tap can show one again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (interstitialAd != null) {
                    openVideo(currentPosition);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        });
    }
    /**
     * Returns true only when there is an active network that is connected or connecting; with no
     * active network it returns false.
     */
    public boolean isAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    private void openVideo(int position) {
        try {
            if (isAvailable()) {
                // Sends the item's id, 360 thumbnail URL and title as extras, then finishes the
                // host, so the context must be an Activity for that cast.
                Intent intent = new Intent(context, Details_Video_Acivity.class);
                intent.putExtra("app_video_id", arrayList.get(position).getId());
                intent.putExtra("app_video_image", arrayList.get(position).getThumbnail_360_url());
                intent.putExtra("app_video_title", arrayList.get(position).getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();
            }else {
                // When offline, only this toast appears and no screen opens.
                Toast.makeText(context, "Internet Connection not coneected", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            // Any exception, such as a bad position or a failed cast, is printed and swallowed, so
            // the user sees nothing happen.
            e.printStackTrace();
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives the adapter's context and the same list reference.
        MyViewHolder sh = new MyViewHolder(this.inflator.inflate(R.layout.search_adapter, parent, false), context, arrayList);
        return sh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
         holder.search_id.setText(arrayList.get(position).getId());
         holder.search_title.setText(arrayList.get(position).getTitle());
        // Loads the 360 thumbnail into the KenBurnsView for each bound row.
        Picasso.with(context)
                .load(arrayList.get(position).getThumbnail_360_url()).into
                (holder.search_image);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list passed to the constructor must not be null.
        return arrayList.size();
    }
}
