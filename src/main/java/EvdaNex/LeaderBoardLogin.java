/*
 * Handles Google Play Games sign-in, leaderboard display and submission of the highest chips level
 * as a score. startSignInIntent either tries a silent sign-in, which submits the score on success
 * and falls back to the interactive sign-in screen under NEW_LOGIN_CODE, or goes straight to that
 * screen under LOGIN_CODE. The host activity must pass the returned result to onActivityResult,
 * which stores the account and, for LOGIN_CODE only, opens the leaderboard. signedInAccount is the
 * state these paths share; submitScore falls back to the last signed-in account when it is null.
 */
package EvdaNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.welneto.twentynineplus.R;

import utility.GamePreferences;

public class LeaderBoardLogin {
    /**
     * Request code for an explicit sign-in; a successful result opens the leaderboard.
     */
    public static final int LOGIN_CODE = 1000;
    /**
     * Request code for the fallback after a failed silent sign-in; a successful result only stores
     * the account.
     */
    public static final int NEW_LOGIN_CODE = 1004;
    public static String LeaderBoardTag = "LeaderBoardTag";
    /**
     * Request code used when launching the leaderboard screen.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    private Activity activity;
    private GoogleSignInAccount signedInAccount;

    public LeaderBoardLogin(Activity activity) {
        this.activity = activity;
    }

    public GoogleSignInAccount getSignedInAccount() {
        return signedInAccount;
    }

    public boolean isSignedIn() {
        return (signedInAccount != null);
    }

    /**
     * data must be the Intent returned by the sign-in screen; requestCode decides whether a
     * success goes on to the leaderboard.
     */
    public void onActivityResult(Intent data, int requestCode) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        Log.d(LeaderBoardTag, "on Activity Result : " + result.toString());
        if (result.isSuccess()) {
            signedInAccount = result.getSignInAccount();
            if (requestCode == LOGIN_CODE) {
                showLeaderboard(signedInAccount);
            }
        } else {
            String message = result.getStatus().getStatusMessage();
            // Falls back to the local sign_in_failed string when the status message is null or
            // empty.
            if (message == null || message.isEmpty()) {
                message = activity.getString(R.string.sign_in_failed);
            }
            // A null listener on OK just closes the dialog; no retry is offered.
            new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void showLeaderboard(GoogleSignInAccount googleSignInAccount) {
        // The leaderboard id comes from the number_guesses_leaderboard resource, the same one
        // submitScore writes to; the intent arrives asynchronously and is launched only on
        // success.
        Games.getLeaderboardsClient(activity, googleSignInAccount)
                .getLeaderboardIntent(activity.getString(R.string.number_guesses_leaderboard))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {

                    public void startLeaderboardActivity(Intent intent) {
                        activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }

                    @Override
                    public void onSuccess(Intent o) {
                        startLeaderboardActivity(o);
                    }
                });
    }

    public void startSignInIntent(boolean silentSignIn) {
        // Does nothing when there is no activity or it is finishing, since both sign-in flows need
        // it to start activities.
        if (activity == null || activity.isFinishing()) return;

        final GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        if (silentSignIn) {
            // Passing the activity scopes the listener to it, so the listener is removed when the
            // activity stops.
            signInClient.silentSignIn().addOnCompleteListener(activity,
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                signedInAccount = task.getResult();
                                Log.d(LeaderBoardTag, "on SilentSign in Complete: " + signedInAccount.toString());
                                // A silent success submits the score right away instead of opening
                                // the leaderboard.
                                submitScore();
                            } else {
                                Log.d(LeaderBoardTag, "on SilentSign in Failed: ");
                                // The fallback uses NEW_LOGIN_CODE, so a later success in
                                // onActivityResult stores the account without showing the
                                // leaderboard.
                                Intent intent = signInClient.getSignInIntent();
                                activity.startActivityForResult(intent, NEW_LOGIN_CODE);
                            }
                        }
                    });
        } else {
            Log.d(LeaderBoardTag, "on SilentSign Ask For Login: ");
            Intent intent = signInClient.getSignInIntent();
            activity.startActivityForResult(intent, LOGIN_CODE);
        }
    }

    public void submitScore() {
        // Any exception from building or submitting the request is printed and swallowed, so
        // callers never see a failure.
        try {
            GoogleSignInAccount acct = null;
            // When signedInAccount is null, as after a restart, the last signed-in account is used.
            if (isSignedIn()) {
                acct = getSignedInAccount();
            } else {
                acct = GoogleSignIn.getLastSignedInAccount(activity);
            }

            // With no account at all, no score is submitted.
            if (acct != null) {
                Log.d(LeaderBoardTag, "OnChips Update:--- ");
                // Submits GamePreferences.getHighestChipsLevel as the score; the listeners only
                // log the outcome.
                Games.getLeaderboardsClient(activity.getApplicationContext(), acct)
                        .submitScoreImmediate(activity.getResources().getString(R.string.number_guesses_leaderboard), GamePreferences.getHighestChipsLevel())
                        .addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
                            @Override
                            public void onComplete(Task<ScoreSubmissionData> task) {
                                Log.d(LeaderBoardTag, "onComplete: ");
                            }
                        })
                        .addOnCanceledListener(new OnCanceledListener() {
                            @Override
                            public void onCanceled() {
                                Log.d(LeaderBoardTag, "onCanceled: ");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.d(LeaderBoardTag, "onFailure: " + e.getMessage());
                                Log.d(LeaderBoardTag, "onFailure: " + isSignedIn());
                            }
                        })
                        .addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>() {
                            public void onScoreSubmitted(ScoreSubmissionData scoreSubmissionData) {
                                Log.d(LeaderBoardTag, "onSuccess: " + scoreSubmissionData.getLeaderboardId());
                                Log.d(LeaderBoardTag, "onSuccess: " + scoreSubmissionData.getPlayerId());
                            }

                            @Override
                            public void onSuccess(ScoreSubmissionData scoreSubmissionData) {
                                onScoreSubmitted(scoreSubmissionData);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
