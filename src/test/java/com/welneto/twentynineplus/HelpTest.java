/*
 * A Robolectric test of the Help screen's tabs. The about-game section shows first; pressing the
 * third tab shows the bid section, hides about-game, and fills BID1 from its string resource.
 */
package com.welneto.twentynineplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class HelpTest {

    @Test
    public void tabShowsItsSectionOnly() {
        GamePreferences.setGameWidthLandScape(1280);
        GamePreferences.setGameHeightLandScape(720);
        GameData.screenSize = 1280f / 720f;
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        assertEquals(View.VISIBLE, help.findViewById(R.id.linAboutGame).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.linBid).getVisibility());

        help.findViewById(R.id.rb_help3).performClick();
        // Runs work posted by the click before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, help.findViewById(R.id.linBid).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.linAboutGame).getVisibility());
        assertEquals(help.getString(R.string.BID1), ((TextView) help.findViewById(R.id.BID1)).getText().toString());
    }
}
