/*
 * Checks the main menu: its native ad container holds one inflated ad view with a title, and each
 * of the three menu buttons starts its own screen.
 */
package tool.master.realpiano.Activity;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tool.master.realpiano.R;
import tool.master.realpiano.Utills.Piano_Options;
import tool.master.realpiano.Utills.Piano_Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void buttonsOpenTheirScreensAndTheAdUnitIsInflated() {
        Piano_MainActivity menu = Robolectric.setupActivity(Piano_MainActivity.class);
        LinearLayout ads = menu.findViewById(R.id.native_ad_container);
        assertEquals(1, ads.getChildCount());
        assertNotNull(ads.getChildAt(0).findViewById(R.id.native_ad_title));

        int[] buttons = {R.id.btn_piano, R.id.btn_audio, R.id.btn_setting};
        Class<?>[] screens = {Piano_HomeActivity.class, Piano_Track.class, Piano_Options.class};
        // Buttons and screens pair by index; getNextStartedActivity takes each recorded start off
        // the queue, so every click is checked on its own.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
