/*
 * Tests the home screen's search and its drawer against the FakeApi server. Each test builds a
 * fresh Home_Activity. search types into the field inside searchBar and fires the keyboard's
 * search action, and waitFor runs the main looper until the answer lands. The tests check the
 * request that a search sends, the rows and thumbnail fetches, and the toasts for a blank query,
 * no network, no match and a dropped connection. They also check the intents that row taps send
 * and the three drawer entries.
 */
package com.eltanix.hd.allvideodownloader.Home_Activity;

import static com.eltanix.hd.allvideodownloader.FakeApi.json;
import static com.eltanix.hd.allvideodownloader.FakeApi.requests;
import static com.eltanix.hd.allvideodownloader.FakeApi.serve;
import static com.eltanix.hd.allvideodownloader.FakeApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eltanix.hd.allvideodownloader.Details_Activity.Details_Video_Acivity;
import com.eltanix.hd.allvideodownloader.FakeApi;
import com.eltanix.hd.allvideodownloader.Favorite_Activity.Favorite_Videos_Acivity;
import com.eltanix.hd.allvideodownloader.R;
import com.eltanix.hd.allvideodownloader.Save_Videos_Activity.Save_Video_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Home_Activity home;
    private RecyclerView results;

    @Before
    public void openSearch() {
        home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        results = home.findViewById(R.id.hometown_recyclerView);
    }

    private void search(String query) {
        // The field is the first child of searchBar.
        EditText field = (EditText) ((ViewGroup) home.findViewById(R.id.searchBar)).getChildAt(0);
        // Robolectric's host reports the focused view only when told, as a tap on the field would.
        shadowOf(home).setCurrentFocus(field);
        field.setText(query);
        // Fires the search action, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void serveTwoCats() {
        // The thumbnail addresses point at the fake server's /thumb/ path, which answers 404, so
        // each image fetch is recorded in requests without any image data.
        String thumbs = FakeApi.server.url("/thumb/").toString();
        serve(request -> request.getPath().startsWith("/thumb/")
                ? new MockResponse().setResponseCode(404)
                : json("{\"list\":[{\"id\":\"c1\",\"title\":\"Cat one\",\"thumbnail_360_url\":\"" + thumbs + "c1.png\"},"
                        + "{\"id\":\"c2\",\"title\":\"Cat two\",\"thumbnail_360_url\":\"" + thumbs + "c2.png\"}]}"));
    }

    private RecyclerView.ViewHolder row(int position) {
        return results.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void confirmedQueryListsTheMatchingVideosWithTitleAndThumbnail() throws Exception {
        serveTwoCats();
        search("cat");
        waitFor(() -> row(1) != null);
        // serve cleared requests, so the first request recorded is the search.
        RecordedRequest request = requests.get(0);
        assertEquals("/videos", request.getRequestUrl().encodedPath());
        assertEquals("cat", request.getRequestUrl().queryParameter("search"));
        assertEquals("100", request.getRequestUrl().queryParameter("limit"));
        // The query goes out as search, with limit 100 and only the three fields that each row
        // uses.
        assertEquals("thumbnail_360_url,id,title", request.getRequestUrl().queryParameter("fields"));
        assertEquals("Cat two", ((TextView) row(1).itemView.findViewById(R.id.itemModule_txt_name)).getText().toString());
        // Row 1's image is fetched from its thumbnail_360_url even though the server refuses it.
        waitFor(() -> requests.stream().anyMatch(r -> r.getPath().equals("/thumb/c2.png")));
    }

    @Test
    public void blankQueryNoNetworkNoMatchAndDownServerEachSaySo() throws Exception {
        serve(request -> json("{\"list\":[]}"));
        // A query of only spaces counts as blank: it brings a toast, and no request reaches the
        // server.
        search("   ");
        assertEquals("Enter some query to search!", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network gives the no network toast. The old value is put back so that the next
        // searches go out.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search("cat");
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // An empty list brings the no result toast.
        search("zebra");
        waitFor(() -> "No Result Found".equals(ShadowToast.getTextOfLatestToast()));

        // A connection that is cut at once is reported as the server being down.
        serve(request -> new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        search("cat");
        waitFor(() -> "Sorry Server Down. Try again after some moment!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappingAResultOpensItsPageThenLaterTapsGoThroughTheAdapter() throws Exception {
        serveTwoCats();
        search("cat");
        waitFor(() -> row(1) != null);
        row(1).itemView.performClick();
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Details_Video_Acivity.class.getName(), first.getComponent().getClassName());
        assertEquals("c2", first.getStringExtra("app_video_id"));
        assertEquals("Cat two", first.getStringExtra("app_video_title"));
        // The image extra is the row's thumbnail address, unchanged.
        assertEquals(FakeApi.server.url("/thumb/c2.png").toString(), first.getStringExtra("app_video_image"));
        // The first tap starts the page without FLAG_ACTIVITY_NEW_TASK; the later tap on row 0
        // below carries that flag.
        assertEquals(0, first.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        row(0).itemView.performClick();
        Intent later = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("c1", later.getStringExtra("app_video_id"));
        assertEquals("Cat one", later.getStringExtra("app_video_title"));
        assertTrue((later.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void homeDrawerClosesTheScreenOrOpensSavedVideosAndFavourites() {
        NavigationView navigation = home.findViewById(R.id.home_nav_n);
        // home_d_click opens the saved videos screen, home_hart_click opens the favourites, and
        // home_h_click finishes the home screen.
        navigation.getMenu().performIdentifierAction(R.id.home_d_click, 0);
        assertEquals(Save_Video_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.home_hart_click, 0);
        assertEquals(Favorite_Videos_Acivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.home_h_click, 0);
        assertTrue(home.isFinishing());
    }
}
