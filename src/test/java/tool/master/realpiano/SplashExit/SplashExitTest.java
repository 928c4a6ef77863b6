/*
 * Tests the splash, start and exit screens, and provides helpers that OptionsTest reuses: a local
 * more-apps server whose port is written into the static Apis.Host, and a wait for the grid's
 * adapter. Because Apis.Host is static, it stays pointed at the last server started in the same
 * run.
 */
package tool.master.realpiano.SplashExit;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import moreappsserver.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import tool.master.realpiano.Activity.Piano_MainActivity;
import tool.master.realpiano.R;
import tool.master.realpiano.SplashExit.moreapps.Apis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest {

    /**
     * Points Apis.Host at a more-apps server on 127.0.0.1 that serves stubs/server/apps.json.
     */
    public static HttpServer startMoreAppsServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host URL.
        HttpServer server = MoreAppsServer.start("stubs/server/apps.json", 0, Apis.GLOB_ID);
        Apis.Host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    /**
     * Lets Ion's answer arrive on the main looper, for five seconds at the most.
     */
    public static void waitForApps(RecyclerView apps) throws InterruptedException {
        // 200 rounds of 25 ms make the five seconds; the loop ends early once the adapter is set.
        // Idling the looper runs what Ion posted back to the main thread.
        for (int i = 0; i < 200 && apps.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }

    static String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so a test can assert that no screen has opened yet.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashOpensStartScreenAfterSixSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // One millisecond short of six seconds nothing has started; the extra millisecond reaches
        // exactly 6000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5999));
        assertNull(nextStarted(splash));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(StartingActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void startOpensMainMenuAndBackOpensExitScreen() {
        StartingActivity start = Robolectric.setupActivity(StartingActivity.class);
        start.findViewById(R.id.btn_start).performClick();
        assertEquals(Piano_MainActivity.class.getName(), nextStarted(start));
        start.onBackPressed();
        assertEquals(CloseActivity.class.getName(), nextStarted(start));
    }

    @Test
    public void exitScreen() throws Exception {
        HttpServer server = startMoreAppsServer();
        try {
            CloseActivity close = Robolectric.setupActivity(CloseActivity.class);
            RecyclerView apps = close.findViewById(R.id.rvFinishApplist);
            waitForApps(apps);
            // The stub file's three apps fill the three-column grid.
            assertEquals(3, apps.getAdapter().getItemCount());
            assertEquals(3, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
            // Measure and layout make the RecyclerView create its rows, without which getChildAt
            // would return null; child 1 is the second app.
            apps.measure(0, 0);
            apps.layout(0, 0, 720, 1280);
            apps.getChildAt(1).performClick();
            assertEquals("https://example.com/apps/guitar",
                    shadowOf(close).getNextStartedActivity().getDataString());

            close.findViewById(R.id.txt_no).performClick();
            assertEquals(StartingActivity.class.getName(), nextStarted(close));

            // Hidden first, so the test can see back bring the dialog back instead of closing the
            // screen.
            close.findViewById(R.id.exit_dialog).setVisibility(View.GONE);
            close.onBackPressed();
            assertEquals(View.VISIBLE, close.findViewById(R.id.exit_dialog).getVisibility());
            assertFalse(close.isFinishing());

            close.findViewById(R.id.txt_exit).performClick();
            Dialog thanks = ShadowDialog.getLatestDialog();
            assertTrue(thanks.isShowing());
            assertTrue(thanks.findViewById(R.id.tvExit).isShown());
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
