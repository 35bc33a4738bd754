package com.eltanix.hd.allvideodownloader.Save_Videos_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eltanix.hd.allvideodownloader.Play_Videos_Activity.Play_Video_Activity;
import com.eltanix.hd.allvideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {

    private static File saved(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "All_Video_Downloader/" + path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private static Save_Video_Activity open(boolean mayRead) {
        if (mayRead) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Save_Video_Activity screen = Robolectric.buildActivity(Save_Video_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static List<String> titles(Save_Video_Activity screen) {
        RecyclerView list = screen.findViewById(R.id.save_r_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.save_image_title)).getText().toString());
        }
        titles.sort(null);
        return titles;
    }

    @Test
    public void listsTheVideoFilesOfTheDownloadFolderAndItsVisibleSubfolders() throws IOException {
        saved("Clip one.mp4");
        saved("trips/Clip two.mkv");
        saved("trips/Clip three.MP4");
        saved(".hidden/Secret.mp4");
        saved("notes.txt");
        assertEquals(List.of("Clip one", "Clip three.MP4", "Clip two"), titles(open(true)));
    }

    @Test
    public void asksForThePermissionOrSaysTheFolderIsEmptyAndListsOnceItIsGranted() throws IOException {
        Save_Video_Activity withoutPermission = open(false);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(withoutPermission).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(((RecyclerView) withoutPermission.findViewById(R.id.save_r_view)).getAdapter());

        open(true);
        assertEquals("Download Folder Empty", ShadowToast.getTextOfLatestToast());

        saved("Clip one.mp4");
        withoutPermission.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Clip one"), titles(withoutPermission));
        assertFalse(withoutPermission.findViewById(R.id.p_bar).isShown());
    }

    private static DataSource source(File file) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.toString()));
    }

    @Test
    public void tappingAVideoPlaysItByItselfInALoopOrSaysItCannot() throws IOException {
        File good = saved("Clip one.mp4");
        File bad = saved("Clip two.mp4");
        ShadowMediaPlayer.addMediaInfo(source(good), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addException(source(bad), new IOException("unreadable"));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RecyclerView list = open(true).findViewById(R.id.save_r_view);
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Play_Video_Activity.class.getName(), play.getComponent().getClassName());
            assertEquals(i, play.getIntExtra("sav_location", -1));
            Robolectric.buildActivity(Play_Video_Activity.class, play).setup();
            shadowOf(Looper.getMainLooper()).idle();
            File file = (File) ((List<?>) play.getSerializableExtra("save_total_list")).get(i);
            if (file.equals(good)) {
                assertTrue(players.get(i).isPlaying());
                assertTrue(players.get(i).isLooping());
            } else {
                assertEquals("Sorry! Player can't play this video", ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
