/*
 * Tests the video page, Details_Video_Acivity, against the FakeApi server. Each test opens the
 * page with id, title and image extras and lets the main looper run through waitFor or idle. It
 * then checks one area: the player address, the related grid, the link service request, favourites
 * kept in the fav preferences, downloads handed to DownloadManager, the progress poller threads,
 * or fullscreen and back. The setup serves LINKS for paths under /process/ and RELATED for any
 * other path, and single tests call serve again to delay, cut or refuse the answers. The two
 * shadows named in Config apply to every test here.
 */
package com.eltanix.hd.allvideodownloader.Details_Activity;

import static com.eltanix.hd.allvideodownloader.FakeApi.json;
import static com.eltanix.hd.allvideodownloader.FakeApi.requests;
import static com.eltanix.hd.allvideodownloader.FakeApi.serve;
import static com.eltanix.hd.allvideodownloader.FakeApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.eltanix.hd.allvideodownloader.Global;
import com.eltanix.hd.allvideodownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VideoPageTest.LegacyStorageRequest.class, VideoPageTest.DeviceDownloadManager.class})
public class VideoPageTest {

    /**
     * The app targets SDK 28, so a device keeps its external storage in legacy mode and makes any
     * public folder that a download names. Robolectric's request takes only standard folders, as for
     * an app that targets SDK 29 or later; this one makes the folder as the device would.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * This is the Request being shadowed, and it is returned so that calls on it can still be
         * chained.
         */
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The folder is dirType under the external storage root, and mkdirs creates it if it
            // is missing; the download test expects the file at All_Video_Downloader/Clip
            // title.mp4 under that root.
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            // The destination is recorded from the folder and subPath, and the download test reads
            // it back with getDestination.
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }

    // Two related videos. The grid test waits for two rows, and the tap test expects r2, Related
    // two and img-r2 from the row at position 1.
    private static final String RELATED = "{\"list\":[{\"id\":\"r1\",\"title\":\"Related one\",\"thumbnail_360_url\":\"img-r1\"},"
            + "{\"id\":\"r2\",\"title\":\"Related two\",\"thumbnail_360_url\":\"img-r2\"}]}";
    // The link service answer. Its title names the saved file, here Clip title.mp4, and its urls
    // give two qualities in order, so radio button 0 is 380 and radio button 1 is 720.
    private static final String LINKS = "{\"title\":\"Clip title\",\"urls\":[{\"id\":\"http://files.example/v1-380.mp4\",\"label\":\"380\"},"
            + "{\"id\":\"http://files.example/v1-720.mp4\",\"label\":\"720\"}]}";

    /** Robolectric's download cursor reads only the status as an int; a device's reads every number. */
    @Implements(DownloadManager.class)
    public static class DeviceDownloadManager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            Cursor cursor = super.query(query);
            int status = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            return new CursorWrapper(cursor) {
                @Override
                public int getInt(int column) {
                    // Only the status column keeps its int read; any other column is read as a
                    // long and narrowed. A total size of 400 and 100 bytes so far, set on a
                    // request, come back through getInt as 400 and 100.
                    return column == status ? super.getInt(column) : (int) super.getLong(column);
                }
            };
        }
    }

    @Before
    public void comeFromTheSearchScreen() {
        // Global's static fields outlive each test in the same JVM, so count is set to 1 and
        // arrayList is emptied before every page is opened.
        Global.count = 1;
        Global.arrayList.clear();
        // The default answers are LINKS for the link service under /process/ and RELATED for any
        // other request, such as the related list.
        serve(request -> request.getPath().startsWith("/process/") ? json(LINKS) : json(RELATED));
    }

    // Returns the controller so that a test can later take the page through pause, stop and
    // destroy; open keeps only the activity.
    private static ActivityController<Details_Video_Acivity> visit(String id, String title, String image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details_Video_Acivity.class)
                .putExtra("app_video_id", id).putExtra("app_video_title", title).putExtra("app_video_image", image);
        return Robolectric.buildActivity(Details_Video_Acivity.class, intent).setup();
    }

    private static Details_Video_Acivity open(String id, String title, String image) {
        return visit(id, title, image).get();
    }

    private static RecyclerView grid(Details_Video_Acivity page) {
        return page.findViewById(R.id.dd_r_view);
    }

    private static void waitForLinks(Details_Video_Acivity page) throws InterruptedException {
        // The links count as in once the pp_dd view is no longer shown. waitFor runs the looper
        // until then, for up to 10 seconds.
        waitFor(() -> !page.findViewById(R.id.pp_dd).isShown());
    }

    private static void tapDownload(Details_Video_Acivity page) {
        ((ViewGroup) page.findViewById(R.id.dd_but)).getChildAt(0).performClick();
        // Runs the work that the click queued on the main looper before the caller checks toasts
        // or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantStorage() {
        // Without this grant the page asks for the permission instead of showing the quality
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String favourites() {
        // The raw stored record, or an empty string when nothing is stored yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("fav", Context.MODE_PRIVATE).getString("f", "");
    }

    private static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The download enqueued last. */
    private static DownloadManager.Request lastEnqueued() {
        // Takes the highest id among all rows, and last stays -1 when there are none. A test may
        // enqueue an earlier download first, so the newest download is not assumed to have id 0.
        long last = -1;
        try (Cursor cursor = downloads().query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                last = Math.max(last, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
            }
        }
        return shadowOf(downloads()).getRequest(last);
    }

    /** Picks the first quality once the links are in, and returns the download that it enqueues. */
    private static DownloadManager.Request downloadFirstQuality(Details_Video_Acivity page) throws InterruptedException {
        waitForLinks(page);
        tapDownload(page);
        // This is the quality dialog that the tap opened; its first radio button is the first url
        // in LINKS, 380.
        Dialog qualities = ShadowDialog.getLatestDialog();
        ((RadioGroup) qualities.findViewById(R.id.radio_group)).getChildAt(0).performClick();
        qualities.findViewById(R.id.btn_download).performClick();
        return lastEnqueued();
    }

    /** Threads that run the page's download progress poller. */
    private static long pollers() {
        // Any thread whose stack has a frame in a nested or anonymous class of the page counts,
        // since those class names start with the page's name followed by $.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(Details_Video_Acivity.class.getName() + "$"))).count();
    }

    @Test
    public void openingLoadsThePlayerTheRelatedGridAndAsksForTheLinks() throws Exception {
        Details_Video_Acivity page = open("v1", "Clip", "img-v1");
        // The player is given an address ending in the video id from the intent.
        assertTrue(shadowOf((PlayerWebView) page.findViewById(R.id.dd_p_daily)).getLastLoadedUrl().endsWith("/v1"));
        waitFor(() -> grid(page).getAdapter() != null && grid(page).getAdapter().getItemCount() == 2);
        // The related list is requested by the page's id, with limit 100 and the three fields that
        // App_users_class reads.
        assertTrue(requests.stream().anyMatch(r -> r.getPath().startsWith("/video/v1/related")
                && "100".equals(r.getRequestUrl().queryParameter("limit"))
                && "thumbnail_360_url,id,title".equals(r.getRequestUrl().queryParameter("fields"))));
        // The link service gets the video's page address, ending in /video/v1, as its url
        // parameter.
        assertTrue(requests.stream().anyMatch(r -> r.getPath().startsWith("/process/")
                && r.getRequestUrl().queryParameter("url").endsWith("/video/v1")));
    }

    @Test
    public void tappingARelatedVideoOpensItsPageAndFinishesThisOne() throws Exception {
        Details_Video_Acivity page = open("v1", "Clip", "img-v1");
        // Waits until the row at position 1 is bound, so that its click listener is set.
        waitFor(() -> grid(page).findViewHolderForAdapterPosition(1) != null);
        grid(page).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Details_Video_Acivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r2", next.getStringExtra("app_video_id"));
        assertEquals("Related two", next.getStringExtra("app_video_title"));
        assertEquals("img-r2", next.getStringExtra("app_video_image"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void heartStoresTheFavouriteOnceAndAKnownFavouriteOpensFilled() throws Exception {
        Details_Video_Acivity first = open("v1", "Clip one", "img-v1");
        first.findViewById(R.id.fav_but).performClick();
        // A record is title_#image_#id, and a second record is joined with @@, so two favourites
        // read Clip one_#img-v1_#v1@@Clip two_#img-v2_#v2.
        assertEquals("Clip one_#img-v1_#v1", favourites());
        assertEquals("Video Added in Favorite", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.fav_but).performClick();
        assertEquals("Already Added in Favorite", ShadowToast.getTextOfLatestToast());

        open("v2", "Clip two", "img-v2").findViewById(R.id.fav_but).performClick();
        assertEquals("Clip one_#img-v1_#v1@@Clip two_#img-v2_#v2", favourites());

        ImageView heart = open("v1", "Clip one", "img-v1").findViewById(R.id.fav_but);
        // A reopened page that finds v1 already stored changes the heart's image, which shows here
        // as a BitmapDrawable. Only after that does the tap report the video as already added.
        waitFor(() -> heart.getDrawable() instanceof BitmapDrawable);
        heart.performClick();
        assertEquals("Already Added in Favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWaitsForTheLinksThenEnqueuesTheChosenQuality() throws Exception {
        grantStorage();
        // The link service answer waits a second before its headers, so the first tap below comes
        // before the links are in and brings only the wait toast.
        serve(request -> request.getPath().startsWith("/process/")
                ? json(LINKS).setHeadersDelay(1, TimeUnit.SECONDS) : json(RELATED));
        Details_Video_Acivity page = open("v1", "Clip", "img-v1");
        tapDownload(page);
        assertEquals("Please Wait Link is capturing ", ShadowToast.getTextOfLatestToast());

        waitForLinks(page);
        tapDownload(page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup qualities = dialog.findViewById(R.id.radio_group);
        assertEquals(2, qualities.getChildCount());
        // Index 1 is the second url in LINKS.
        assertEquals("720", ((RadioButton) qualities.getChildAt(1)).getText().toString());
        qualities.getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_download).performClick();

        assertEquals("Downloading Start in Background", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        DownloadManager.Request request = lastEnqueued();
        assertEquals("http://files.example/v1-720.mp4", shadowOf(request).getUri().toString());
        // The file is named from the link service's title, Clip title, plus .mp4, not from the
        // Clip that was passed in the intent.
        assertEquals("Clip title.mp4", shadowOf(request).getTitle().toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "All_Video_Downloader/Clip title.mp4").getPath(),
                shadowOf(request).getDestination().getPath());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadWithoutPermissionChoiceOrLinkServiceDoesNothingButSaySo() throws Exception {
        // Cutting the link service connection at once brings the maintenance toast instead of the
        // links.
        serve(request -> request.getPath().startsWith("/process/")
                ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : json(RELATED));
        Details_Video_Acivity down = open("v1", "Clip", "img-v1");
        waitFor(() -> ShadowToast.showedToast("Can't Download this due to server maintenance.Try another. Thanks!!!"));

        tapDownload(down);
        // Without the storage permission the tap asks for it and shows no quality dialog.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(down).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        grantStorage();
        serve(request -> request.getPath().startsWith("/process/") ? json(LINKS) : json(RELATED));
        Details_Video_Acivity page = open("v2", "Clip", "img-v2");
        waitForLinks(page);
        tapDownload(page);
        // Pressing download with no radio button checked enqueues nothing and only shows the
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        assertEquals("Please Select Video Quality to download.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads()).getRequestCount());

        // Every request now gets a 500. The page shows the server down toast and still hides
        // pp_dd, as waitForLinks checks.
        serve(request -> new MockResponse().setResponseCode(500));
        Details_Video_Acivity refused = open("v3", "Clip", "img-v3");
        waitFor(() -> ShadowToast.showedToast("Sorry Server Down. Please try again"));
        waitForLinks(refused);
    }

    @Test
    public void progressIconReportsNoDownloadThenTheDownloadsPercentage() throws Exception {
        grantStorage();
        Details_Video_Acivity page = open("v1", "Clip", "img-v1");
        page.findViewById(R.id.dprogress).performClick();
        // Before any download is enqueued, the icon only shows a toast.
        assertEquals("No Download Starting yet", ShadowToast.getTextOfLatestToast());

        // A device numbers downloads from 1, and the page takes 0 for none; Robolectric numbers
        // them from 0, so an earlier download takes that number first.
        downloads().enqueue(new DownloadManager.Request(Uri.parse("http://files.example/earlier.mp4")));
        DownloadManager.Request request = downloadFirstQuality(page);
        // 100 of 400 bytes is 25 percent, which is the value the dialog's progress must reach.
        shadowOf(request).setTotalSize(400);
        shadowOf(request).setBytesSoFar(100);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        page.findViewById(R.id.dprogress).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> progress.getProgress() == 25);
    }

    @Test
    public void progressPollingEndsWithAFailedDownloadRunsOnceAtATimeAndEndsWithThePage() throws Exception {
        grantStorage();
        downloads().enqueue(new DownloadManager.Request(Uri.parse("http://files.example/earlier.mp4")));
        Details_Video_Acivity page = open("v1", "Clip", "img-v1");
        DownloadManager.Request failing = downloadFirstQuality(page);
        shadowOf(failing).setTotalSize(400);
        shadowOf(failing).setStatus(DownloadManager.STATUS_RUNNING);
        page.findViewById(R.id.dprogress).performClick();
        // The click starts polling a running download. Turning the download to failed must end the
        // poller, so 200 ms later no page thread is left.
        shadowOf(failing).setStatus(DownloadManager.STATUS_FAILED);
        Thread.sleep(200);
        assertEquals(0, pollers());

        // The poller posts each reading to the main looper, which is left unrun from here on.
        ActivityController<Details_Video_Acivity> leaving = visit("v2", "Clip", "img-v2");
        DownloadManager.Request running = downloadFirstQuality(leaving.get());
        shadowOf(running).setTotalSize(400);
        shadowOf(running).setStatus(DownloadManager.STATUS_RUNNING);
        leaving.get().findViewById(R.id.dprogress).performClick();
        // A second click while a poller runs does not start another one, as the count of 1 below
        // shows.
        leaving.get().findViewById(R.id.dprogress).performClick();
        Thread.sleep(200);
        assertEquals(1, pollers());
        // Destroying the page ends its poller even though its download is still running.
        leaving.pause().stop().destroy();
        Thread.sleep(200);
        assertEquals(0, pollers());
    }

    @Test
    public void fullscreenEventTurnsToLandscapeAndBackReturnsThenLeaves() throws Exception {
        Details_Video_Acivity page = open("v1", "Clip", "img-v1");
        PlayerWebView player = page.findViewById(R.id.dd_p_daily);
        Object script = shadowOf(player).getJavascriptInterface("player");
        // The bridge is found under the name player, and onEvent is called through reflection;
        // setAccessible lets the call through even when the bridge class is not public.
        Method onEvent = script.getClass().getMethod("onEvent", String.class);
        onEvent.setAccessible(true);
        onEvent.invoke(script, "fullscreen_toggle_requested");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);

        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, page.getRequestedOrientation());
        // Back restores the height of 300 dp in pixels: 300 at density 1.0, or 600 at density 2.0.
        assertEquals((int) (300 * page.getResources().getDisplayMetrics().density), player.getLayoutParams().height);
        assertFalse(page.isFinishing());
        // Only the second back, once fullscreen has ended, finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
