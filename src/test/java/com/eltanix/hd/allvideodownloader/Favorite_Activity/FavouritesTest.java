/*
 * Tests the favourites screen against records written straight into the fav preferences under the
 * key f. Each test stores a string, builds Favorite_Videos_Acivity and lets the main looper lay
 * out the list. It then checks the rows, the page that a tap opens, or how removing a row rewrites
 * the stored string.
 */
package com.eltanix.hd.allvideodownloader.Favorite_Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eltanix.hd.allvideodownloader.Details_Activity.Details_Video_Acivity;
import com.eltanix.hd.allvideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Two records joined by @@, each in the form title_#image_#id, so row 0 is Clip one and row 1
     * is Clip two with id v2 and image img-2.
     */
    private static final String TWO = "Clip one_#img-1_#v1@@Clip two_#img-2_#v2";

    private static RecyclerView listOf(String stored) {
        // commit writes the record before the activity is built, so the screen reads this value
        // when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("fav", Context.MODE_PRIVATE).edit().putString("f", stored).commit();
        RecyclerView list = Robolectric.buildActivity(Favorite_Videos_Acivity.class).setup().get().findViewById(R.id.rec);
        // Runs the queued layout work so the rows are bound before the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    private static String stored() {
        // The null default tells an absent key apart from an empty record.
        return RuntimeEnvironment.getApplication().getSharedPreferences("fav", Context.MODE_PRIVATE).getString("f", null);
    }

    @Test
    public void listsEachStoredFavouriteOrSaysThereAreNone() {
        RecyclerView list = listOf(TWO);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Clip one", title(list, 0));
        assertEquals("Clip two", title(list, 1));

        // An empty record gives no rows and the none found toast.
        assertEquals(0, listOf("").getAdapter().getItemCount());
        assertEquals("No Favorite Videos Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAFavouriteOpensItsPage() {
        listOf(TWO).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Details_Video_Acivity.class.getName(), page.getComponent().getClassName());
        assertEquals("v2", page.getStringExtra("app_video_id"));
        assertEquals("Clip two", page.getStringExtra("app_video_title"));
        assertEquals("img-2", page.getStringExtra("app_video_image"));
    }

    @Test
    public void removingAsksFirstThenRewritesTheStoredFavourites() {
        RecyclerView list = listOf(TWO);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delicon).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to remove this video from favorite ?", shadowOf(dialog).getMessage().toString());
        // Cancelling keeps both the rows and the stored record as they were.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(TWO, stored());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delicon).performClick();
        // Confirming removes row 0 and rewrites the record with only the remaining entry, so no @@
        // is left in it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Clip two", title(list, 0));
        assertEquals("Clip two_#img-2_#v2", stored());
    }
}
