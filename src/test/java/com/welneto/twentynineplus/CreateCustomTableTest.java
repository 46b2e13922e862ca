/*
 * Robolectric tests that reach CreateCustomTable the way a player does. openTable sets the screen
 * size and balance, opens the Dashboard, presses its private-table button, and builds the table
 * screen from the intent that press started. It then moves the boot seek bar and presses play. One
 * test checks that seek bar progress 6 gives a 1,000 boot and starts PlayingActivity__ with that
 * boot. The other checks that too few chips start nothing and that the dialog's right button leads
 * to the coin store.
 */
package com.welneto.twentynineplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class CreateCustomTableTest {

    /** Opens the private table from the Dashboard and chooses the boot value at progress. */
    private CreateCustomTable openTable(long chips, int progress) {
        GamePreferences.setGameWidthLandScape(1280);
        GamePreferences.setGameHeightLandScape(720);
        GameData.screenSize = 1280f / 720f;
        // The balance is set before the Dashboard is built, so the table and its chip check see
        // it.
        GamePreferences.setChips(chips);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dashboard.findViewById(R.id.btnPrivateTable).performClick();
        // getNextStartedActivity removes the intent it returns, so later calls on the table's
        // shadow see only what the table started.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        CreateCustomTable table = Robolectric.buildActivity(CreateCustomTable.class, intent).setup().get();
        ((SeekBar) table.findViewById(R.id.seekBar1)).setProgress(progress);
        table.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return table;
    }

    @Test
    public void chosenBootValueStartsTheGame() {
        // A million chips is enough for this boot. Progress 6 is expected to read "Boot Value : "
        // with 1,000 formatted by GameData.getCoinsFormat.
        CreateCustomTable table = openTable(1000000, 6);
        assertEquals("Boot Value : " + GameData.getCoinsFormat(1000), ((TextView) table.findViewById(R.id.tvBetValue)).getText().toString());
        Intent game = shadowOf(table).getNextStartedActivity();
        assertEquals(PlayingActivity__.class.getName(), game.getComponent().getClassName());
        assertEquals(1000L, game.getLongExtra("G_BootValue", 0));
    }

    @Test
    public void tooFewChipsLeadToTheStore() {
        // Clears earlier dialogs, such as one the Dashboard may show, so getLatestDialog returns
        // the one this table opens.
        ShadowDialog.reset();
        CreateCustomTable table = openTable(1000, 3); // 500 boot needs 2000 chips
        // The play press starts nothing when the balance is short.
        assertNull(shadowOf(table).getNextStartedActivity());
        // The right button of the shortage dialog starts the coin store.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(CoinMarket.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }
}
