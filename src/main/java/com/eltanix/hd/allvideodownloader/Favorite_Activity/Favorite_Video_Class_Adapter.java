/*
 * Shows the saved favorite videos in a RecyclerView and lets the user open or delete each one.
 * Each row shows a Picasso-loaded thumbnail and the title. Tapping the row starts
 * Details_Video_Acivity with the entry's id, title and image URL, and tapping the delete icon
 * first asks for confirmation. On confirmation the entry is removed from the adapter's list, the
 * remaining list is serialized again into SharedPreferences file "fav" under key "f", the view is
 * refreshed, and the same index is removed from Global.arrayList.
 */
package com.eltanix.hd.allvideodownloader.Favorite_Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.hd.allvideodownloader.Details_Activity.Details_Video_Acivity;
import com.eltanix.hd.allvideodownloader.Global;
import com.eltanix.hd.allvideodownloader.Model_View_Classes.Favorite_Class;
import com.eltanix.hd.allvideodownloader.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Favorite_Video_Class_Adapter extends RecyclerView.Adapter<Favorite_Video_Class_Adapter.MyViewHolder> {
    /**
     * Stored by reference, so removals here also change the list the calling activity built.
     */
    private List<Favorite_Class> favoriteList;
    /**
     * Used for Picasso, SharedPreferences and starting activities; the favorites screen passes the
     * application context here.
     */
    private Context context;
    private SharedPreferences sharedPreferences;


    public Favorite_Video_Class_Adapter(List<Favorite_Class> list, Context context) {
        favoriteList = list;
        this.context = context;
    }


    @Override
    public Favorite_Video_Class_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_class, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Favorite_Video_Class_Adapter.MyViewHolder holder, final int position) {
        // If the URL fails to load, Picasso shows the launcher foreground drawable instead.
        Picasso.with(context).load(favoriteList.get(position).getImgage_url()).error(R.drawable.ic_launcher_foreground).into(holder.imageView);
        holder.textView.setText(favoriteList.get(position).getTitle());
        // The listener captures the position at bind time; notifyDataSetChanged after a removal
        // rebinds every row, so each listener then holds a current index.
        holder.delicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRemoval(v,position);
            }

            private void confirmRemoval(final View v, final int position) {
                // Built from the clicked view's context rather than the stored one, because a
                // dialog needs a window-bearing context and the stored one is the application
                // context.
                final AlertDialog.Builder abuilder=new AlertDialog.Builder(v.getRootView().getContext());
                abuilder.setTitle("Removing Favorite");
                abuilder.setMessage("Are you sure to remove this video from favorite ?");
                abuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removal, saving, refresh and the Global.arrayList update share one try,
                        // so an out-of-range index stops the remaining steps at the point where it
                        // throws.
                        if(!favoriteList.isEmpty())
                        {try {
                            favoriteList.remove(position);
                           // Runs after the removal so the saved string no longer contains the
                           // deleted entry.
                           update(position);
                            notifyDataSetChanged();
                            Global.arrayList.remove(position);
                        }catch (Exception e){e.printStackTrace();}}
                    }
                });
                abuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                abuilder.show();
            }


        });
    }

    // Stores the list as "title_#image_#id" entries joined by "@@"
    private void update(int p) {
        try {
            String compEleOrder="";

            // Example: entries (A, u1, 7) and (B, u2, 8) give "A_#u1_#7@@B_#u2_#8". An empty list
            // gives "", which the readers treat as no favorites. Fields must not contain "_#" or
            // "@@", since the readers split on them. An entry that throws is skipped and the rest
            // are still joined.
            for(int i=0;i<favoriteList.size();i++)
            {   try {
                if(compEleOrder.equals(""))
                {
                    compEleOrder=favoriteList.get(i).getTitle()+"_#"+favoriteList.get(i).getImgage_url()+"_#"+favoriteList.get(i).getId();
                }else
                {
                    compEleOrder=compEleOrder+"@@"+favoriteList.get(i).getTitle()+"_#"+favoriteList.get(i).getImgage_url()+"_#"+favoriteList.get(i).getId();
                }}catch (Exception e){e.printStackTrace();}
            }
            sharedPreferences=context.getSharedPreferences("fav", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed=sharedPreferences.edit();
            ed.remove("fav");
            ed.commit();
            ed=sharedPreferences.edit();
            // Key "f" is what both activities read on start, so this write is what makes the
            // deletion persist.
            ed.putString("f",compEleOrder);
            ed.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return favoriteList.size();
    }

    /**
     * The whole row is clickable through this holder; the delete icon gets its own listener at
     * bind time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView,videoid;
        ImageView imageView,delicon;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.img);
            delicon=itemView.findViewById(R.id.delicon);
            textView = itemView.findViewById(R.id.title);
            videoid = itemView.findViewById(R.id.videoid);

        }

        @Override
        public void onClick(View v) {
            try{
                // Read at click time so the index matches the current list; a row no longer in the
                // adapter yields -1, the get throws, and the catch absorbs it.
                int adapterPosition=getAdapterPosition();
                Intent intent = new Intent(context, Details_Video_Acivity.class);
                intent.putExtra("app_video_id",favoriteList.get(adapterPosition).getId());
                intent.putExtra("app_video_title",favoriteList.get(adapterPosition).getTitle());
                intent.putExtra("app_video_image",favoriteList.get(adapterPosition).getImgage_url());
                // Needed because the stored context is not an Activity when it comes from
                // getApplicationContext().
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (Exception e){e.printStackTrace();}

        }
    }
}
