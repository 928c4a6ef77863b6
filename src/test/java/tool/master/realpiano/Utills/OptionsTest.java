/*
 * Opens the options screen on each of its two pages by setting the pager's static starting page
 * before the activity is built. It checks the rating button's store launch and its failure toast,
 * and that the more-apps grid is filled from the local server.
 */
package tool.master.realpiano.Utills;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tool.master.realpiano.Activity.Piano_ViewPagerFragment;
import tool.master.realpiano.R;
import tool.master.realpiano.SplashExit.SplashExitTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Pages appear as the pager's child views; the first child of the wanted type is returned, and
     * a missing one fails the test.
     */
    private static <T> T page(ViewPager pager, Class<T> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void ratingPageOpensTheStorePage() {
        Piano_ViewPagerFragment.setCurrentItem(Piano_ViewPagerFragment.RATING);
        Piano_Options options = Robolectric.setupActivity(Piano_Options.class);
        ViewPager pager = options.findViewById(R.id.pager);
        assertEquals(Piano_ViewPagerFragment.RATING, pager.getCurrentItem());
        assertEquals("Information", pager.getAdapter().getPageTitle(0));

        // Robolectric records the start even though no store app is installed.
        page(pager, Button.class).performClick();
        Intent market = shadowOf(options).getNextStartedActivity();
        assertEquals("market://details?id=tool.master.realpiano", market.getDataString());

        // From here Robolectric refuses starts that no activity resolves, so the same click takes
        // the failure path and shows the toast.
        shadowOf(options.getApplication()).checkActivities(true);
        page(pager, Button.class).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsPageShowsTheGrid() throws Exception {
        HttpServer server = SplashExitTest.startMoreAppsServer();
        try {
            Piano_ViewPagerFragment.setCurrentItem(Piano_ViewPagerFragment.MORE_APPS);
            Piano_Options options = Robolectric.setupActivity(Piano_Options.class);
            ViewPager pager = options.findViewById(R.id.pager);
            assertEquals(Piano_ViewPagerFragment.MORE_APPS, pager.getCurrentItem());
            RecyclerView apps = page(pager, RecyclerView.class);
            SplashExitTest.waitForApps(apps);
            assertEquals(3, apps.getAdapter().getItemCount());
        } finally {
            // The starting page is static, so it is put back for the other tests; the server is
            // stopped even on failure.
            Piano_ViewPagerFragment.setCurrentItem(Piano_ViewPagerFragment.RATING);
            server.stop(0);
        }
    }
}
