package com.eltanix.hd.allvideodownloader.Top_Acivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.eltanix.hd.allvideodownloader.AdClass;
import com.eltanix.hd.allvideodownloader.Favorite_Activity.Favorite_Videos_Acivity;
import com.eltanix.hd.allvideodownloader.Home_Activity.Home_Activity;
import com.eltanix.hd.allvideodownloader.R;
import com.eltanix.hd.allvideodownloader.Save_Videos_Activity.Save_Video_Activity;
import com.eltanix.hd.allvideodownloader.StartUpActivity.Start_Up_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.eltanix.hd.allvideodownloader";

    private Top_Video_Activity menu() {
        return Robolectric.buildActivity(Top_Video_Activity.class).setup().get();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs what the main looper holds, drawer animations included. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets a drawer's animation run to its end, as the next frames would. */
    private static boolean drawerOpen(Top_Video_Activity menu) {
        idle();
        menu.drawer.computeScroll();
        idle();
        return menu.drawer.isDrawerOpen(Gravity.START);
    }

    private static String sharedText(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void splashShowsFullScreenThenOpensTheMainMenuAndFinishes() throws Exception {
        Start_Up_Activity splash = Robolectric.buildActivity(Start_Up_Activity.class).setup().get();
        assertTrue((splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        Thread.sleep(2000);
        assertNull(next());
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(100);
            started = next();
        }
        assertEquals(Top_Video_Activity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashLeavesWithoutOpeningTheMainMenu() throws Exception {
        ActivityController<Start_Up_Activity> splash = Robolectric.buildActivity(Start_Up_Activity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Thread.sleep(500);
        assertNull(next());
    }

    @Test
    public void buttonsOpenSearchStorePageShareAndPrivacy() {
        Top_Video_Activity menu = menu();
        menu.findViewById(R.id.one).performClick();
        assertEquals(Home_Activity.class.getName(), next().getComponent().getClassName());
        idle();
        menu.findViewById(R.id.two).performClick();
        assertEquals(STORE_PAGE, next().getDataString());
        idle();
        menu.findViewById(R.id.three).performClick();
        assertTrue(sharedText(next()).endsWith(STORE_PAGE));
        ((ViewGroup) menu.findViewById(R.id.four)).getChildAt(0).performClick();
        assertEquals("https://docs.example/privacy-policy", next().getDataString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        Top_Video_Activity menu = menu();
        NavigationView navigation = menu.findViewById(R.id.start_nav_n);
        Object[][] items = {
                {R.id.top_h_click, Home_Activity.class.getName()},
                {R.id.top_hart_click, Favorite_Videos_Acivity.class.getName()},
                {R.id.top_d_click, Save_Video_Activity.class.getName()},
                {R.id.top_p_click, "https://docs.example/privacy-policy"},
                {R.id.top_s_click, STORE_PAGE},
                {R.id.top_r_click, STORE_PAGE},
                {R.id.top_m_click, STORE_PAGE},
        };
        for (Object[] item : items) {
            menu.drawer.openDrawer(Gravity.START, false);
            assertTrue(drawerOpen(menu));
            navigation.getMenu().performIdentifierAction((int) item[0], 0);
            Intent started = next();
            String where = started.getComponent() != null ? started.getComponent().getClassName()
                    : Intent.ACTION_CHOOSER.equals(started.getAction()) ? sharedText(started) : started.getDataString();
            assertTrue(where, where.endsWith((String) item[1]));
            assertFalse(drawerOpen(menu));
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksToExit() {
        Top_Video_Activity menu = menu();
        menu.drawer.openDrawer(Gravity.START, false);
        assertTrue(drawerOpen(menu));
        menu.onBackPressed();
        assertFalse(drawerOpen(menu));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you Want to Exit this App ?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    private static void installedDaysAgo(int days) {
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_this_app", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - days * 24 * 3600 * 1000L).commit();
    }

    @Test
    public void ratingPromptWaitsForTwoDaysAndTwoLaunchesThenOpensTheStorePage() {
        installedDaysAgo(3);
        menu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        installedDaysAgo(1);
        menu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        installedDaysAgo(3);
        menu();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE_PAGE, next().getDataString());
    }

    @Test
    public void adClassInflatesTheStartupLayoutAndLoadsItsBanner() {
        AdClass adClass = new AdClass(menu());
        adClass.loadingBannerId();
        assertEquals(R.id.startAdView, adClass.adView.getId());
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }
}
