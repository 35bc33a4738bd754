/*
 * Screen that lists the user's favorite videos. On create it loads a banner ad and binds the
 * toolbar through ButterKnife. It then reads the serialized favorites string from preferences
 * "fav", key "f", parses it into Favorite_Class objects, and hands that list to
 * Favorite_Video_Class_Adapter, which later edits both the list and the stored string when an
 * entry is deleted.
 */
package com.eltanix.hd.allvideodownloader.Favorite_Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltanix.hd.allvideodownloader.Global;
import com.eltanix.hd.allvideodownloader.Model_View_Classes.Favorite_Class;
import com.eltanix.hd.allvideodownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Favorite_Videos_Acivity extends AppCompatActivity {
private RecyclerView r_view;
private Favorite_Video_Class_Adapter recAdpater;
private List<Favorite_Class> arrayList;
private SharedPreferences sharedPreferences;
private String favoritesData;
@BindView(R.id.favor_toolbar)
Toolbar toolbar;
    AdView adView;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite__videos);
        Global.count=1;
    adView=findViewById(R.id.fav_adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
        // Must come before setSupportActionBar, which uses the toolbar field this binding fills.
        ButterKnife.bind(this);
        arrayList=new ArrayList<>();
        sharedPreferences=getSharedPreferences("fav",Context.MODE_PRIVATE);
        favoritesData=sharedPreferences.getString("f","");
        // Parsing runs before the adapter is created, so the adapter starts with the full list.
        split();
        setSupportActionBar(toolbar);
        r_view=findViewById(R.id.rec);

        r_view.setHasFixedSize(true);
        r_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recAdpater=new Favorite_Video_Class_Adapter(arrayList,getApplicationContext());
        r_view.setAdapter(recAdpater);

        }

public void split(){try{
        if(favoritesData.equals(""))
        {
        Toast.makeText(getApplicationContext(),"No Favorite Videos Found",Toast.LENGTH_SHORT).show();
        }else{try{
        // Example: "A_#u1_#7@@B_#u2_#8" yields two favorites, titled A and B, with ids 7 and 8.
        String[]fa=favoritesData.split("@@");
        Log.i("abc",favoritesData);
        for(int sd=0;sd<fa.length;sd++)
        {
               // An entry with fewer than three parts throws on parts[1] or parts[2]; the catch
               // ends the loop and keeps the entries already added.
               String[] parts=fa[sd].split("_#");
                Favorite_Class favorite=new Favorite_Class();
                favorite.setTitle(parts[0]);
                favorite.setImgage_url(parts[1]);
                favorite.setId(parts[2]);
                arrayList.add(favorite);
        }

        }catch (Exception e){e.printStackTrace();}
        }



        }catch (Exception e){e.printStackTrace();}
        }

}
