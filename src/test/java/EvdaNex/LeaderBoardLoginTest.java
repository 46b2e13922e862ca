/*
 * Robolectric tests of the leaderboard flow from the Dashboard. With no signed-in account, tapping
 * Leaderboard starts the sign-in screen for a result, and answerSignIn feeds back a made-up
 * answer. A successful sign-in opens the leaderboard with the configured id, and a new chip high
 * then submits a score that is logged. A cancelled sign-in shows the failure alert.
 */
package EvdaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Status;
import com.welneto.twentynineplus.Dashboard;
import com.welneto.twentynineplus.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LeaderBoardLoginTest {

    private Dashboard dashboard;

    @Before
    public void startDashboard() {
        GamePreferences.setGameWidthLandScape(1280);
        GamePreferences.setGameHeightLandScape(720);
        GameData.screenSize = 1280f / 720f;
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Moving the clock forward a second means the click below is not dropped by the 800 ms
        // debounce, which is measured from mLastClickTime 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dashboard.findViewById(R.id.btnLeaderboard).performClick();
    }

    /** What the sign-in screen of Google's service answers. */
    private void answerSignIn(Status status, GoogleSignInAccount account) {
        // peek reads the started intent without removing it, and the get on the next line removes
        // it and checks its request code.
        Intent signIn = shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        assertEquals(LeaderBoardLogin.LOGIN_CODE, shadowOf(dashboard).getNextStartedActivityForResult().requestCode);
        Intent data = new Intent().putExtra("googleSignInStatus", status).putExtra("googleSignInAccount", account);
        shadowOf(dashboard).receiveResult(signIn, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInShowsTheLeaderboardAndNewHighsAreSubmitted() {
        GoogleSignInAccount account = GoogleSignInAccount.createDefault();
        // The account is stored as the default sign-in before the answer arrives, so later
        // signed-in checks find it.
        Storage.getInstance(dashboard).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        answerSignIn(Status.RESULT_SUCCESS, account);
        Intent leaderboard = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(dashboard.getString(R.string.number_guesses_leaderboard),
                leaderboard.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

        // One chip above the recorded high counts as a new high.
        GamePreferences.setChips(GamePreferences.getHighestChipsLevel() + 1); // message 6 to the Dashboard
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag(LeaderBoardLogin.LeaderBoardTag).stream()
                .anyMatch(log -> log.msg.equals("onSuccess: " + dashboard.getString(R.string.number_guesses_leaderboard))));
    }

    @Test
    public void failedSignInSaysSo() {
        // A cancelled status comes with a null account.
        answerSignIn(Status.RESULT_CANCELED, null);
        assertEquals(dashboard.getString(R.string.sign_in_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
