/*
 * The game's main menu screen. onCreate stops at once if MyPIDisChanged restarted the app;
 * otherwise it binds the header views, creates the shared AdsHelper and the leaderboard login,
 * installs a handler for leaderboard updates and offers the daily reward. onResume refreshes the
 * header and may show a one-time out-of-coins popup. onStop schedules a reminder broadcast for a
 * day later, and onDestroy clears the static references. Debounced button taps open the other
 * screens, or start Google sign-in or the leaderboard, whose result comes back through
 * onActivityResult.
 */
package com.welneto.twentynineplus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import EvdaNex.AdsHelper;
import EvdaNex.LeaderBoardLogin;
import popups.PopupClickListener;
import popups.Popup_DailyReward;
import popups.Popup_Simple;
import utility.EventCodes;
import utility.GameData;
import utility.GamePreferences;
import utility.LocalNotification;

/**
 * The main menu: the player's name, chips and level, and the way to every screen of the game.
 */
public class Dashboard extends BaseActivity implements View.OnClickListener {

    /**
     * Set only after the PID check passes, so it stays null when onCreate returns early.
     */
    private static Dashboard instance;
    /**
     * Static so other classes can post to the live Dashboard; it is null before onCreate and after
     * onDestroy.
     */
    public static Handler dashboardHandler;
    /**
     * AlarmManager.INTERVAL_DAY is 24 hours in milliseconds (86,400,000).
     */
    private static final long REMINDER_DELAY = AlarmManager.INTERVAL_DAY;

    private LeaderBoardLogin leaderBoardLogin;
    private TextView textUsername, textCoin, textLevel;
    private ImageView ImageProfile;

    /**
     * The Dashboard while it is alive, else null.
     */
    public static Dashboard getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves instance, the views and the handler unset; the
        // null check in onResume depends on that.
        if (MyPIDisChanged()) {
            return;
        }
        setContentView(R.layout.content_dashboard);
        instance = this;
        // Each Dashboard creation replaces the shared AdsHelper with one bound to this activity.
        GamePreferences.mAdsHelper = new AdsHelper(this);
        leaderBoardLogin = new LeaderBoardLogin(this);

        textUsername = findViewById(R.id.textUsername);
        textCoin = findViewById(R.id.textCoin);
        textLevel = findViewById(R.id.textLevel);
        ImageProfile = findViewById(R.id.ImageProfile);
        setTextSize(textUsername, 16);
        setTextSize(textCoin, 16);
        setTextSize(textLevel, 14);
        int[] buttons = {R.id.UserProfile, R.id.btnPlayNow, R.id.btnPrivateTable, R.id.btnStore, R.id.btnHowToPlay,
                R.id.btnLeaderboard, R.id.tvAchievement, R.id.tvQuest};
        // All eight views get this listener, and any of them that is a TextView gets 12-unit text.
        for (int id : buttons) {
            View button = findViewById(id);
            button.setOnClickListener(this);
            if (button instanceof TextView) setTextSize((TextView) button, 12);
        }

        // Message 6 comes from GamePreferences.setHighestChipsLevel when the chips reach a new high.
        dashboardHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The score is submitted first, then the header is refreshed so the chips shown
                // match the new high.
                if (msg.what == EventCodes.UPDATE_SCORE_IN_GOOGLE_LEADERBOARD) {
                    leaderBoardLogin.submitScore();
                    updateUserData();
                }
            }
        };
        checkDailyReward();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the case where onCreate returned early after a PID change and no views were
        // bound.
        if (instance == null) return;
        updateUserData();
        if (GameData.getInstance().isOutOfChips) {
            // The flag is reset before the popup is built, so one out-of-chips event gives one
            // popup.
            GameData.getInstance().isOutOfChips = false;
            new Popup_Simple(this).setTitleText("Out Of Coins").setDescription("YOU DON'T HAVE ENOUGH\nCOINS, LETS PURCHASE AND\nCONTINUE")
                    .setCancelButton("CANCEL", R.drawable.click_btn_cancel, new PopupClickListener() {
                        @Override
                        public void onClick() {
                        }
                    }).setOkButton("BUY COINS", R.drawable.click_btn_send, new PopupClickListener() {
                        @Override
                        public void onClick() {
                            startActivity(new Intent(Dashboard.this, CoinMarket.class));
                        }
                    });
        }
    }

    /**
     * While the player is away, the reminder notification is set for a day later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Request code 0 and the same Intent each time, with FLAG_UPDATE_CURRENT, give the same
        // PendingIntent. AlarmManager.set then replaces the earlier alarm, so only the latest stop
        // counts: stopping at 10:00 and again at 15:00 leaves a single reminder at 15:00 the next
        // day.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, LocalNotification.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + REMINDER_DELAY, reminder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An older Dashboard destroyed after a newer one was created must not clear the newer
        // one's references.
        if (instance == this) {
            instance = null;
            dashboardHandler = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two sign-in request codes are passed on; any other result is ignored here.
        if (requestCode == LeaderBoardLogin.LOGIN_CODE || requestCode == LeaderBoardLogin.NEW_LOGIN_CODE) {
            leaderBoardLogin.onActivityResult(data, requestCode);
        }
    }

    private void updateUserData() {
        textUsername.setText(GamePreferences.getUsername());
        textCoin.setText(GameData.getCoinsFormat(GamePreferences.getChips()));
        // The int cast drops any fraction, so a stored 3.7 shows as LEVEL 3.
        textLevel.setText("LEVEL " + (int) GamePreferences.getLevel());
        // As in UserProfile: a drawable name for a bought avatar, else the path of a cropped image.
        Drawable image;
        if (GamePreferences.getAvatarType()) {
            // A name with no matching drawable makes getIdentifier return 0, and getDrawable then
            // throws Resources.NotFoundException.
            image = getResources().getDrawable(getResources().getIdentifier(GamePreferences.getUserAvatar(), "drawable", getPackageName()));
        } else {
            // createFromPath returns null when the file can't be decoded, and
            // setImageDrawable(null) leaves the view empty.
            image = Drawable.createFromPath(GamePreferences.getUserAvatar());
        }
        ImageProfile.setImageDrawable(image);
    }

    /**
     * Offers the daily reward once a day. The streak (TotalDays) grows when yesterday's reward
     * was offered and starts again otherwise; the popup itself stores today's date.
     */
    private void checkDailyReward() {
        Calendar now = Calendar.getInstance();
        // A stored date equal to today's date means the reward was already offered today, so
        // nothing more happens.
        if (GamePreferences.get_date() == now.get(Calendar.DATE) && GamePreferences.get_month() == now.get(Calendar.MONTH)
                && GamePreferences.get_year() == now.get(Calendar.YEAR)) {
            return;
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Example: if the reward was last offered on day 100 with a streak of 2, opening on day
        // 101 gives 3, while day 103 gives 0. On January 1, yesterday is day 365 or 366, which
        // matches December 31, so the streak carries across the year. The streak is 0 while
        // get_ftime() is true.
        int totalDays = !GamePreferences.get_ftime() && GamePreferences.get_dayofyear() == yesterday.get(Calendar.DAY_OF_YEAR)
                ? GamePreferences.get_totaldays() + 1 : 0;
        // These values are saved before the popup appears, so the streak counts even if the player
        // leaves without collecting.
        GamePreferences.set_ftime();
        GamePreferences.set_dayofyear(now.get(Calendar.DAY_OF_YEAR));
        GamePreferences.set_totaldays(totalDays);
        new Popup_DailyReward(this, totalDays).collectButton(new Popup_DailyReward.ActionListener() {
            @Override
            public void onButtonClick(long rewarded) {
                creditChips(rewarded);
            }
        }).collect2xButton(new Popup_DailyReward.ActionListener() {
            @Override
            public void onButtonClick(long rewarded) {
                // The 2x button credits twice the offered amount.
                creditChips(2 * rewarded);
            }
        });
    }

    private void creditChips(long chips) {
        // The sound plays, the chips are saved, and then the header is redrawn from the saved
        // value.
        gameSound.CoinCollection();
        GamePreferences.setChips(GamePreferences.getChips() + chips);
        updateUserData();
    }

    @Override
    public void onClick(View v) {
        // Taps within 800 ms of the last accepted one are ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < mClickDelay) return;
        mLastClickTime = SystemClock.elapsedRealtime();
        gameSound.buttonClick();
        int id = v.getId();
        if (id == R.id.btnPlayNow) {
            // The boot value is passed as a long (100L), so the receiving screen must read it as a
            // long extra.
            startActivity(new Intent(this, PlayingActivity__.class).putExtra("G_BootValue", 100L));
        } else if (id == R.id.btnPrivateTable) {
            startActivity(new Intent(this, CreateCustomTable.class));
        } else if (id == R.id.btnStore) {
            startActivity(new Intent(this, CoinMarket.class));
        } else if (id == R.id.btnHowToPlay) {
            startActivity(new Intent(this, Help.class));
        } else if (id == R.id.UserProfile) {
            startActivity(new Intent(this, UserProfile.class));
        } else if (id == R.id.tvAchievement || id == R.id.tvQuest) {
            // One screen serves both tabs; the extra is true for achievements and false for
            // quests.
            startActivity(new Intent(this, Achievement.class).putExtra("isAchievements", id == R.id.tvAchievement));
        } else if (id == R.id.btnLeaderboard) {
            // A signed-in player sees the board directly; otherwise sign-in starts and its answer
            // arrives in onActivityResult.
            if (leaderBoardLogin.isSignedIn()) {
                leaderBoardLogin.showLeaderboard(leaderBoardLogin.getSignedInAccount());
            } else {
                leaderBoardLogin.startSignInIntent(false);
            }
        }
    }
}
