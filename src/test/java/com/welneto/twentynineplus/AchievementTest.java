/*
 * Robolectric tests of the Achievement screen in its two modes, chosen by the "isAchievements"
 * extra: the achievement list with claim buttons, and the quest list. Before each test,
 * measureScreen sets a landscape game size of 1280×720. open builds the activity from an intent
 * and idles the main looper. row then finds a list row by adapter position, and tap presses it
 * with a touch pair. One test checks only the preference rule that progress added past an
 * achievement's target stops at the target.
 */
package com.welneto.twentynineplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import utility.GAchievements;
import utility.GQuests;
import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class AchievementTest {

    @Before
    public void measureScreen() {
        // Fixes the game size so GameData.screenSize gets the same 1280/720 ≈ 1.78 ratio as the
        // landscape qualifier on the class.
        GamePreferences.setGameWidthLandScape(1280);
        GamePreferences.setGameHeightLandScape(720);
        GameData.screenSize = 1280f / 720f;
    }

    private Achievement open(boolean isAchievements) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Achievement.class)
                .putExtra("isAchievements", isAchievements);
        // setup() drives the activity through create, start and resume, so the list is bound
        // before rows are looked up.
        Achievement activity = Robolectric.buildActivity(Achievement.class, intent).setup().get();
        // past the 800 ms click guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static View row(Achievement activity, int position) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // only ask for rows 0 and 1, which fit on this screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sends a real ACTION_DOWN then ACTION_UP 50 ms later at (1,1). Unlike performClick, this
     * reaches touch listeners as well as the click listener.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void finishedAchievementIsClaimedOnceForItsChips() {
        GamePreferences.setChips(1000);
        // A single step of progress finishes this achievement, which is why row 0's claim button
        // is expected to be enabled.
        GamePreferences.AddAchievements(GAchievements.a_WelcomeToGame.key, 1);
        Achievement activity = open(true);

        View claim = row(activity, 0).findViewById(R.id.btnClaim);
        assertTrue(claim.isEnabled());
        tap(claim);
        // Lets the claim and its popup finish before the balance and dialog are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1000 + GAchievements.a_WelcomeToGame.chips, GamePreferences.getChips());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) popup.findViewById(R.id.tvDesc)).getText().toString()
                .contains(GAchievements.a_WelcomeToGame.chips + " Coins Added"));

        // Looks the row up again after the claim instead of reusing the old view. The second tap
        // below must leave the balance at 1000 plus one reward, so a claim pays only once.
        claim = row(activity, 0).findViewById(R.id.btnClaim);
        assertEquals(activity.getString(R.string.claimed), ((TextView) claim).getText().toString());
        tap(claim);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1000 + GAchievements.a_WelcomeToGame.chips, GamePreferences.getChips());
        // an unfinished one cannot be claimed
        assertFalse(row(activity, 1).findViewById(R.id.btnClaim).isEnabled());
    }

    @Test
    public void progressPastTheTargetReachesIt() {
        // Starting at 4 and adding 3 would reach 7. The stored value is expected to be 5, and
        // AddAchievements returns true for this step.
        GamePreferences.setAchievements(GAchievements.a_WinFiveGameRow.key, 4);
        assertTrue(GamePreferences.AddAchievements(GAchievements.a_WinFiveGameRow.key, 3));
        assertEquals(5, GamePreferences.getInteger(GAchievements.a_WinFiveGameRow.key));
    }

    @Test
    public void questListWhenNotAchievements() {
        // With the extra false, the same activity shows quests. The title, the row count (one per
        // GQuests value) and row 0's title from quest_arry show this.
        Achievement activity = open(false);

        assertEquals(activity.getString(R.string._TitleQuest),
                ((TextView) activity.findViewById(R.id.TitleText)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        assertEquals(GQuests.values().length, list.getAdapter().getItemCount());
        assertEquals(activity.getResources().getStringArray(R.array.quest_arry)[0],
                ((TextView) row(activity, 0).findViewById(R.id.tvTitle)).getText().toString());
    }
}
