/*
 * Robolectric tests of the launch path and the Dashboard. startFromLauncher builds SplashActivity,
 * checks that it finishes and starts the Dashboard, then builds the Dashboard from that same
 * intent and idles a second. The tests check the shown name and coins, the activity each button
 * starts, and the daily reward. The reward popup must credit 100 coins on collect and must not
 * appear again on a second launch in the same test.
 */
package com.welneto.twentynineplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import EvdaNex.LeaderBoardLogin;
import popups.Popup_DailyReward;
import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class DashboardTest {

    /** Starts the launcher as the program does and follows it to the activity it opens. */
    private Dashboard startFromLauncher() {
        // setup() on the splash runs it to resume; the intent it starts is taken from the shadow
        // instead of being launched.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dashboard;
    }

    @Test
    public void launcherEndsOnDashboardWithNameAndCoins() {
        GamePreferences.setUsername("Alice");
        GamePreferences.setChips(12345);
        Dashboard dashboard = startFromLauncher();
        // Dashboard.getInstance is expected to return this built activity, and the game's screen
        // height to be measured by now.
        assertEquals(dashboard, Dashboard.getInstance());
        assertTrue(GameData.getScreenHeight(100) > 0);
        assertEquals("Alice", ((TextView) dashboard.findViewById(R.id.textUsername)).getText().toString());
        // The expected text comes from GameData.getCoinsFormat, so the test follows its formatting
        // instead of hard-coding 12,345.
        assertEquals(GameData.getCoinsFormat(12345), ((TextView) dashboard.findViewById(R.id.textCoin)).getText().toString());
    }

    /**
     * Clicks, idles a second, then takes and removes the started intent, so each call sees only
     * the activity its own click started.
     */
    private Intent click(Dashboard dashboard, int id) {
        dashboard.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void eachButtonStartsItsScreen() {
        Dashboard dashboard = startFromLauncher();
        Intent play = click(dashboard, R.id.btnPlayNow);
        assertEquals(PlayingActivity__.class.getName(), play.getComponent().getClassName());
        // Play Now carries a boot of 100 in "G_BootValue".
        assertEquals(100L, play.getLongExtra("G_BootValue", 0));
        assertEquals(CreateCustomTable.class.getName(), click(dashboard, R.id.btnPrivateTable).getComponent().getClassName());
        assertEquals(CoinMarket.class.getName(), click(dashboard, R.id.btnStore).getComponent().getClassName());
        assertEquals(Help.class.getName(), click(dashboard, R.id.btnHowToPlay).getComponent().getClassName());
        assertEquals(UserProfile.class.getName(), click(dashboard, R.id.UserProfile).getComponent().getClassName());
        Intent achievements = click(dashboard, R.id.tvAchievement);
        assertEquals(Achievement.class.getName(), achievements.getComponent().getClassName());
        assertTrue(achievements.getBooleanExtra("isAchievements", false));
        // The default passed here is true, so the check fails unless the quest button sends false
        // explicitly.
        assertFalse(click(dashboard, R.id.tvQuest).getBooleanExtra("isAchievements", true));
        click(dashboard, R.id.btnLeaderboard);
        // The leaderboard button starts an activity for a result with LeaderBoardLogin.LOGIN_CODE
        // rather than a plain start.
        assertEquals(LeaderBoardLogin.LOGIN_CODE, shadowOf(dashboard).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void dailyRewardOfferedOnceADayAndCredited() {
        GamePreferences.setChips(1000);
        Dashboard dashboard = startFromLauncher();
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof Popup_DailyReward && reward.isShowing());
        // Collecting adds 100: the balance goes from 1000 to 1100, and the Dashboard's coin text
        // shows the new amount.
        reward.findViewById(R.id.tvCollect).performClick();
        assertEquals(1100, GamePreferences.getChips());
        assertEquals(GameData.getCoinsFormat(1100), ((TextView) dashboard.findViewById(R.id.textCoin)).getText().toString());

        // Preferences keep the collection within this test. After clearing the dialog record, a
        // null latest dialog means the second launch offered no reward.
        ShadowDialog.reset();
        startFromLauncher();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
