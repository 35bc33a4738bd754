/*
 * Fills the saved-videos list. Each row shows a file name with its known extension removed, plus a
 * fixed icon. Every holder gets the same list reference and context as the adapter. A click on a
 * row starts Play_Video_Activity with the whole list and the row's position, so the player can
 * pick the file by index.
 */
package com.eltanix.hd.allvideodownloader.Save_Videos_Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.hd.allvideodownloader.Play_Videos_Activity.Play_Video_Activity;
import com.eltanix.hd.allvideodownloader.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class Save_Video_Adapter extends RecyclerView.Adapter<Save_Video_Adapter.SaveVideoHolder> {

    private Context context;
    private LayoutInflater inflator;
    private ArrayList<File> fileArrayList;

    public Save_Video_Adapter(Context context, ArrayList<File> fileArrayList) {
        this.context = context;
        this.fileArrayList = fileArrayList;
        inflator=LayoutInflater.from(context);
    }

    @Override
    public Save_Video_Adapter.SaveVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The list and context are passed into each holder so its click handler can build the
        // playback intent without reaching back into the adapter.
        return new Save_Video_Adapter.SaveVideoHolder(
                inflator.inflate(R.layout.save_video_adapter,parent,false),
                context, fileArrayList);
    }

    @Override
    public void onBindViewHolder(Save_Video_Adapter.SaveVideoHolder holder, int position) {
      // Removes each lowercase extension wherever it appears in the name, not only at the end. The
      // order matters: .mpeg-4 is removed before .mpeg, so x.mpeg-4 becomes x and not x-4. An
      // uppercase name such as clip.MP4 keeps its extension.
      holder.save_phone_title.setText(fileArrayList.get(position).getName().replace(".mp4","")
              .replace(".avi","")
              .replace(".flv", "")
              .replace(".mov", "")
              .replace(".wmv", "")
              .replace(".webm", "")
              .replace(".mkv", "")
              .replace(".asf","")
              .replace(".mpg", "")
              .replace(".mpeg-4","" )
              .replace(".h.264", "")
              .replace(".mpeg", ""));

        // Every row loads the same drawable, resized to 70 by 70 pixels, rather than a frame from
        // the video.
        Picasso.with(context).
                load(R.drawable.vv_ic).
                resize(70,70).
                into(holder.save_phone_image);
    }

    @Override
    public int getItemCount() {
        return fileArrayList.size();
    }

    class SaveVideoHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        private TextView save_phone_title;
        private ImageView save_phone_image;
        private ArrayList<File> fileArrayList=new ArrayList<>();
        private Context context;

        public SaveVideoHolder(View itemView,Context context,ArrayList<File> fileList) {
            super(itemView);
            this.fileArrayList=fileList;
            this.context=context;
            try{
                itemView.setOnClickListener(this);
                save_phone_title = itemView.findViewById(R.id.save_image_title);
                save_phone_image = itemView.findViewById(R.id.save_image_icon);
            }catch (Exception e){
                Toast.makeText(context, "Server Error. Try again. Thanks!", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onClick(View v) {
            try{
                // The holder's current adapter position is the index the player uses to pick the
                // file from the same list.
                int item=getAdapterPosition();
                Intent i =new Intent(context, Play_Video_Activity.class);
                i.putExtra("sav_location",item);
                // The full list is sent with the index, rather than just the one file, matching
                // how Play_Video_Activity reads its extras.
                i.putExtra("save_total_list",fileArrayList);
                context.startActivity(i);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
