/*
 * Builds and shows a scorecard dialog for a four-seat game, with the bid, score and coin result of
 * each round read from PlayingActivity__.scorecardlist and seat names and images read from
 * PlayingActivity__.mUsers. The constructor sets the content view, then calls setUpLayout, which
 * sizes every view from GameData.getScreenHeight units and shows the dialog. It then calls
 * defineIds, which binds seat names and opens the newest round, and 500 ms later it may offer a
 * level-up coin reward. Callers chain closeBtn, homeBtn, newGameBtn, setWinnerTag and
 * setAppReview, which each return this. CurrentShowingRound tracks the round on screen, and
 * mLastClickTime is one debounce clock shared by the three action buttons.
 */
package popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welneto.twentynineplus.PlayingActivity__;
import com.welneto.twentynineplus.R;

import utility.EventListener;
import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

/**
 * Dialog with a transparent theme that keeps the host Activity, which it uses to play sounds, copy
 * immersive window flags, check whether the activity is finishing and launch review or store
 * screens.
 */
public class Scorecard extends Dialog {
    /**
     * Used only as the log tag when the in-app review flow reports a failure.
     */
    String TAG = "__RateUs__";
    /**
     * Shows the current and total round count, such as "3/5", and is rewritten on every
     * setRoundData call.
     */
    TextView tvRoundValue;
    private ImageView btnNextRound, btnPriviousRound;
    Activity activity;
    /**
     * Created only in setAppReview, immediately before showRateApp runs, and read by showRateApp
     * to request and launch the review flow.
     */
    ReviewManager reviewManager;
    /**
     * Zero-based index into PlayingActivity__.scorecardlist of the round on screen; the arrow
     * handlers step it by one in either direction.
     */
    int CurrentShowingRound = 0;
    /**
     * Elapsed-realtime milliseconds of the last accepted click on the close, exit or continue
     * button. Because the three buttons share this one field, a click on any of them blocks all
     * three for one second.
     */
    private long mLastClickTime = 0;

    /**
     * Order matters here: the content view must exist before setUpLayout and defineIds look views
     * up. Because setUpLayout already calls show(), the dialog is on screen before defineIds binds
     * names and round data.
     */
    public Scorecard(final Activity context) {
        super(context, R.style.Theme_Transparent);
        // A window feature must be requested before content is added to the window, so this call
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_scorecard);
        // Back presses and outside touches cannot close the dialog, so only the handlers wired by
        // closeBtn, homeBtn or newGameBtn dismiss it.
        setCancelable(false);
        this.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        this.activity = context;
        setUpLayout();
        defineIds();


        // Posted on the main looper with a 500 ms delay, so the level-up popup is built after the
        // scorecard has been shown and its views bound.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before the popup is built, so one level-up offers its reward
                // once however many scorecards open later.
                if (GamePreferences.getShowLevelPopup()) {
                    GamePreferences.setShowLevelPopup(false);
                    // The reward is the level cast to int times 100. For example, level 7 gives
                    // 700 coins; the product is computed as an int and then widened to long.
                    long coins = (int) GamePreferences.getLevel() * 100;
                    // The formatted amount only goes into the message text, while the raw coin
                    // count is passed along so the Collect handler can add it to the balance.
                    openMessagePopup("CONGRATULATIONS! YOUR LEVEL IS UP, COLLECT YOUR " + GameData.getInstance().getCoinsFormat(coins) + " COINS", coins);
                }
            }
        }, 500);
    }

    /**
     * Caches the arrow buttons and the round label, fills the seat images and names, opens the
     * newest round and wires the arrows. The bottom seat's name comes from the local username
     * preference; the other three seats are read from mUsers through PlayingActivity__'s seat
     * index fields, which must be valid indexes into that list.
     */
    private void defineIds() {
        btnNextRound = findViewById(R.id.btnNextRound);
        btnPriviousRound = findViewById(R.id.btnPriviousRound);
        tvRoundValue = findViewById(R.id.tvRNo);

        RoundedImageView ivUserProfileBottom = findViewById(R.id.ivUserProfileBottom);
        RoundedImageView ivUserProfileRight = findViewById(R.id.ivUserProfileRight);
        RoundedImageView ivUserProfileLeft = findViewById(R.id.ivUserProfileLeft);
        RoundedImageView ivUserProfileTop = findViewById(R.id.ivUserProfileTop);

        // The right, left and top images come from the same mUsers entries that the matching name
        // fields read below.
        ivUserProfileRight.setImageResource(PlayingActivity__.mUsers.get(PlayingActivity__.rightSeatIndex).getImage());
        ivUserProfileLeft.setImageResource(PlayingActivity__.mUsers.get(PlayingActivity__.leftSeatIndex).getImage());
        ivUserProfileTop.setImageResource(PlayingActivity__.mUsers.get(PlayingActivity__.topSeatIndex).getImage());

        ((TextView) findViewById(R.id.tvUserNameBottom)).setText(GamePreferences.getUsername());
        ((TextView) findViewById(R.id.tvUserNameLeft)).setText(PlayingActivity__.mUsers.get(PlayingActivity__.leftSeatIndex).getName());
        ((TextView) findViewById(R.id.tvUserNameRight)).setText(PlayingActivity__.mUsers.get(PlayingActivity__.rightSeatIndex).getName());
        ((TextView) findViewById(R.id.tvUserNameTop)).setText(PlayingActivity__.mUsers.get(PlayingActivity__.topSeatIndex).getName());


        // Opens the last entry, which is the most recent round. With 5 rounds this is index 4, and
        // the label reads "5/5". With an empty list the index is -1, the label reads "0/0" and
        // setRoundData skips the value rows.
        setRoundData(PlayingActivity__.scorecardlist.size() - 1);

        // Moves back one round. setRoundData hides this arrow at index 0, so taps cannot step
        // below the first round.
        findViewById(R.id.btnPriviousRound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(activity).buttonClick();
                setRoundData(CurrentShowingRound - 1);
            }

        });
        // Moves forward one round. setRoundData hides this arrow at the last index, so taps cannot
        // step past the end of scorecardlist.
        findViewById(R.id.btnNextRound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.getInstance(activity).buttonClick();
                setRoundData(CurrentShowingRound + 1);
            }
        });

    }

    /**
     * Builds a Popup_Simple with a "Collect" button. The chips are credited only inside that
     * button's handler, by adding the reward to the stored chip balance and playing the coin
     * sound.
     */
    private void openMessagePopup(String title, final long coins) {
        Popup_Simple popup = new Popup_Simple(activity);
        popup.setTitleText("Level Up");
        popup.setDescription(title);
        popup.setOkButton("Collect", R.drawable.sendbutton, new PopupClickListener() {
            @Override
            public void onClick() {
                GameSound.getInstance(activity).CoinCollection();
                GamePreferences.setChips(GamePreferences.getChips() + coins);
            }
        });
    }

    /**
     * Puts the host activity into sticky immersive full-screen, with the layout extended under the
     * hidden bars, and installs a listener that hides the bars again whenever they come back. It
     * also keeps the dialog window out of the display cutout area.
     */
    private void screen() {
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // The flags go on the activity's decor view, not the dialog's. setUpLayout later copies
        // this value onto the dialog's decor view after showing it.
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        final View decorView = activity.getWindow().getDecorView();
        // The listener replaces any system-UI visibility listener the activity's decor view
        // already had.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared FULLSCREEN bit means the system bars became visible, for example after
                // a swipe, so the full flag set is applied again to hide them.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flags);
                }
                // The cutout-mode constant only exists from API 28, which is why it is guarded by
                // the SDK check. NEVER keeps the dialog's content out of the cutout region.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    getWindow().getAttributes().layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
    }

    /**
     * Sizes every view in units of GameData.getScreenHeight(n) so the popup keeps its proportions
     * on any screen, and derives each width from its height using a fixed ratio. For example, if
     * getScreenHeight(309) returns 618, the main frame is 618 by 618*550/309 = 1100. Integer
     * division truncates any remainder. The method ends by entering immersive mode and showing the
     * dialog.
     */
    private void setUpLayout() {

        // Setting Height and Width of Main Popup
        int mHeight = GameData.getScreenHeight(309);
        // Each cast assumes the parent type of that view in popup_scorecard. Changing a parent
        // from FrameLayout to LinearLayout, or the reverse, makes the cast throw
        // ClassCastException.
        FrameLayout.LayoutParams mainLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.frmMainScoreCard).getLayoutParams();
        mainLayoutParams.height = mHeight;
        mainLayoutParams.width = (mHeight * 550) / 309;

        // Setting Title Of Popup
        int tvTitleHeight = GameData.getScreenHeight(12);
        LinearLayout.LayoutParams tvTitleParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
        tvTitleParams.topMargin = tvTitleHeight;
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(26));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontBold);

        //Setting Main Score Layout
        int linMainHeight = GameData.getScreenHeight(10);
        int linMainRight = GameData.getScreenHeight(20);
        int linMainLeft = GameData.getScreenHeight(20);
        int linMainBottom = GameData.getScreenHeight(20);
        LinearLayout.LayoutParams linMainParams = (LinearLayout.LayoutParams) findViewById(R.id.linMain).getLayoutParams();
        // setMargins takes left, top, right and bottom in that order, which gives 20 units on the
        // left, right and bottom and 10 units on top.
        linMainParams.setMargins(linMainRight, linMainHeight, linMainLeft, linMainBottom);

        //Setting Image And Name Of User
        //---------------------//
        int linUserProfileHeight = GameData.getScreenHeight(76);
        LinearLayout.LayoutParams linUserProfileParams = (LinearLayout.LayoutParams) findViewById(R.id.linUserProfile).getLayoutParams();
        linUserProfileParams.height = linUserProfileHeight;
        // The profile row keeps a 483:76 width-to-height ratio. For example, a height of 152 gives
        // a width of 966.
        linUserProfileParams.width = (linUserProfileHeight * 483) / 76;
        //---------------------//
        int ivUserProfileBottomHeight = GameData.getScreenHeight(42);
        FrameLayout.LayoutParams frameUserProfileBottomParams = (FrameLayout.LayoutParams) findViewById(R.id.ivUserProfileBottom).getLayoutParams();
        frameUserProfileBottomParams.width = ivUserProfileBottomHeight;
        frameUserProfileBottomParams.height = ivUserProfileBottomHeight;
        //----------------------//
        int ivRingBottomHeight = GameData.getScreenHeight(55);
        FrameLayout.LayoutParams frameRingBottomParams = (FrameLayout.LayoutParams) findViewById(R.id.ivRingBottom).getLayoutParams();
        frameRingBottomParams.width = ivRingBottomHeight;
        frameRingBottomParams.height = ivRingBottomHeight;
        //-----------------------//
        int ivwinnertagBottomHeight = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams frameivwinnertagBottomParams = (FrameLayout.LayoutParams) findViewById(R.id.ivwinnertagBottom).getLayoutParams();
        frameivwinnertagBottomParams.height = ivwinnertagBottomHeight;
        // Winner tags keep a 61:25 ratio. For example, a height of 50 gives a width of 122, and
        // the top, left and right tags repeat the same math.
        frameivwinnertagBottomParams.width = (ivwinnertagBottomHeight * 61) / 25;
        //------------------------//
        int tvUserNameBottomWidth = GameData.getScreenHeight(60);
        LinearLayout.LayoutParams linTvUserNameBottomParams = (LinearLayout.LayoutParams) findViewById(R.id.tvUserNameBottom).getLayoutParams();
        linTvUserNameBottomParams.width = tvUserNameBottomWidth;
        ((TextView) findViewById(R.id.tvUserNameBottom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(13));
        ((TextView) findViewById(R.id.tvUserNameBottom)).setTypeface(GamePreferences.fontBold);
        //------------------------//
        int imgjackpotray1Height = GameData.getScreenHeight(48);
        LinearLayout.LayoutParams linImgjackpotray1Params = (LinearLayout.LayoutParams) findViewById(R.id.imgjackpotray1).getLayoutParams();
        linImgjackpotray1Params.width = imgjackpotray1Height;
        // The jackpot image is kept square. setWinnerTag makes it visible only for a jackpot win
        // on the bottom/top side.
        linImgjackpotray1Params.height = imgjackpotray1Height;


        //----------------------//
        //TOP PROFILE
        int ivUserProfileTopHeight = GameData.getScreenHeight(42);
        FrameLayout.LayoutParams frameUserProfileTopParams = (FrameLayout.LayoutParams) findViewById(R.id.ivUserProfileTop).getLayoutParams();
        frameUserProfileTopParams.width = ivUserProfileTopHeight;
        frameUserProfileTopParams.height = ivUserProfileTopHeight;
        //----------------------//
        int ivRingTopHeight = GameData.getScreenHeight(55);
        FrameLayout.LayoutParams frameRingTopParams = (FrameLayout.LayoutParams) findViewById(R.id.ivRingTop).getLayoutParams();
        frameRingTopParams.width = ivRingTopHeight;
        frameRingTopParams.height = ivRingTopHeight;
        //-----------------------//
        int ivwinnertagTopHeight = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams framewinnertagTopParams = (FrameLayout.LayoutParams) findViewById(R.id.ivwinnertagTop).getLayoutParams();
        framewinnertagTopParams.height = ivwinnertagTopHeight;
        framewinnertagTopParams.width = (ivwinnertagTopHeight * 61) / 25;
        //-----------------------//
        int tvUserNameTopWidth = GameData.getScreenHeight(60);
        LinearLayout.LayoutParams linTvUserNameTopParams = (LinearLayout.LayoutParams) findViewById(R.id.tvUserNameTop).getLayoutParams();
        linTvUserNameTopParams.width = tvUserNameTopWidth;
        ((TextView) findViewById(R.id.tvUserNameTop)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(13));
        ((TextView) findViewById(R.id.tvUserNameTop)).setTypeface(GamePreferences.fontBold);
        //------------------------//

        int frmVsWidth = GameData.getScreenHeight(112);
        LinearLayout.LayoutParams linfrmVsParams = (LinearLayout.LayoutParams) findViewById(R.id.frmVs).getLayoutParams();
        // The column between the seats is 112 units wide, the same width given to the three center
        // labels further down.
        linfrmVsParams.width = frmVsWidth;
        //-----------------------//
        int ivVsHeight = GameData.getScreenHeight(30);
        FrameLayout.LayoutParams frameVsParams = (FrameLayout.LayoutParams) findViewById(R.id.ivVs).getLayoutParams();
        frameVsParams.height = ivVsHeight;
        frameVsParams.width = (ivVsHeight * 28) / 30;
        // The VS icon is sized 28:30, and its top margin is 5/30 of its height. For example, a
        // height of 60 gives a width of 56 and a margin of 10.
        frameVsParams.topMargin = (ivVsHeight * 5) / 30;
        //****************************//
        int txtRoundHeight = GameData.getScreenHeight(7);
        FrameLayout.LayoutParams frametxtRoundParams = (FrameLayout.LayoutParams) findViewById(R.id.txtRound).getLayoutParams();
        frametxtRoundParams.topMargin = txtRoundHeight;
        ((TextView) findViewById(R.id.txtRound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(18));
        ((TextView) findViewById(R.id.txtRound)).setTypeface(GamePreferences.fontBold);
        ((TextView) findViewById(R.id.tvRNo)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.tvRNo)).setTypeface(GamePreferences.fontBold);

        //****************************//
        //---------------------//
        //=======LEFT USER======================//
        int ivUserProfileLeftHeight = GameData.getScreenHeight(42);
        FrameLayout.LayoutParams frameUserProfileLeftParams = (FrameLayout.LayoutParams) findViewById(R.id.ivUserProfileLeft).getLayoutParams();
        frameUserProfileLeftParams.width = ivUserProfileLeftHeight;
        frameUserProfileLeftParams.height = ivUserProfileLeftHeight;
        //----------------------//
        int ivRingLeftHeight = GameData.getScreenHeight(55);
        FrameLayout.LayoutParams frameRingLeftParams = (FrameLayout.LayoutParams) findViewById(R.id.ivRingLeft).getLayoutParams();
        frameRingLeftParams.width = ivRingLeftHeight;
        frameRingLeftParams.height = ivRingLeftHeight;
        //-----------------------//
        int ivwinnertagLeftHeight = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams frameivwinnertagLeftParams = (FrameLayout.LayoutParams) findViewById(R.id.ivwinnertagLeft).getLayoutParams();
        frameivwinnertagLeftParams.height = ivwinnertagLeftHeight;
        frameivwinnertagLeftParams.width = (ivwinnertagLeftHeight * 61) / 25;
        //------------------------//
        int tvUserNameLeftWidth = GameData.getScreenHeight(60);
        LinearLayout.LayoutParams linTvUserNameLeftParams = (LinearLayout.LayoutParams) findViewById(R.id.tvUserNameLeft).getLayoutParams();
        linTvUserNameLeftParams.width = tvUserNameLeftWidth;
        ((TextView) findViewById(R.id.tvUserNameLeft)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(13));
        ((TextView) findViewById(R.id.tvUserNameLeft)).setTypeface(GamePreferences.fontBold);
        //------------------------//
        int imgjackpotray2Height = GameData.getScreenHeight(48);
        LinearLayout.LayoutParams linImgjackpotray2Params = (LinearLayout.LayoutParams) findViewById(R.id.imgjackpotray2).getLayoutParams();
        linImgjackpotray2Params.width = imgjackpotray2Height;
        // This is the jackpot image for the left/right side, made square like the bottom/top one.
        linImgjackpotray2Params.height = imgjackpotray2Height;
        //=======RIGHT USER====================//
        int ivUserProfileRightHeight = GameData.getScreenHeight(42);
        FrameLayout.LayoutParams frameUserProfileRightParams = (FrameLayout.LayoutParams) findViewById(R.id.ivUserProfileRight).getLayoutParams();
        frameUserProfileRightParams.width = ivUserProfileRightHeight;
        frameUserProfileRightParams.height = ivUserProfileRightHeight;
        //----------------------//
        int ivRingRightHeight = GameData.getScreenHeight(55);
        FrameLayout.LayoutParams frameRingRightParams = (FrameLayout.LayoutParams) findViewById(R.id.ivRingRight).getLayoutParams();
        frameRingRightParams.width = ivRingRightHeight;
        frameRingRightParams.height = ivRingRightHeight;
        //-----------------------//
        int ivwinnertagRightHeight = GameData.getScreenHeight(25);
        FrameLayout.LayoutParams frameivwinnertagRightParams = (FrameLayout.LayoutParams) findViewById(R.id.ivwinnertagRight).getLayoutParams();
        frameivwinnertagRightParams.height = ivwinnertagRightHeight;
        frameivwinnertagRightParams.width = (ivwinnertagRightHeight * 61) / 25;
        //------------------------//
        int tvUserNameRightWidth = GameData.getScreenHeight(60);
        LinearLayout.LayoutParams linTvUserNameRightParams = (LinearLayout.LayoutParams) findViewById(R.id.tvUserNameRight).getLayoutParams();
        linTvUserNameRightParams.width = tvUserNameRightWidth;
        ((TextView) findViewById(R.id.tvUserNameRight)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(13));
        ((TextView) findViewById(R.id.tvUserNameRight)).setTypeface(GamePreferences.fontBold);
        //---------------------//
        //LAYOUT COIN,BID N SCORE
        int llCoinPannelHeight = GameData.getScreenHeight(31);
        LinearLayout.LayoutParams linCoinPannelParams = (LinearLayout.LayoutParams) findViewById(R.id.llCoinPannel).getLayoutParams();
        linCoinPannelParams.height = llCoinPannelHeight;
        linCoinPannelParams.width = (llCoinPannelHeight * 483) / 31;
        // All three panels share a 483:31 ratio with a top margin of 5/31 of their height. For
        // example, a height of 62 gives a width of 966 and a margin of 10.
        linCoinPannelParams.topMargin = (llCoinPannelHeight * 5) / 31;

        int llBidPannelHeight = GameData.getScreenHeight(31);
        LinearLayout.LayoutParams linBidPannelParams = (LinearLayout.LayoutParams) findViewById(R.id.llBidPannel).getLayoutParams();
        linBidPannelParams.height = llBidPannelHeight;
        linBidPannelParams.width = (llBidPannelHeight * 483) / 31;
        linBidPannelParams.topMargin = (llBidPannelHeight * 5) / 31;

        int llScorePannelHeight = GameData.getScreenHeight(31);
        LinearLayout.LayoutParams linScorePannelParams = (LinearLayout.LayoutParams) findViewById(R.id.llScorePannel).getLayoutParams();
        linScorePannelParams.height = llScorePannelHeight;
        linScorePannelParams.width = (llScorePannelHeight * 483) / 31;
        linScorePannelParams.topMargin = (llScorePannelHeight * 5) / 31;

        // These are the twelve value cells, holding the coin, bid and score for the bottom, top,
        // left and right seats. They all get the same 20-unit bold text, and setRoundData fills
        // them.
        int[] RowElements = new int[]{R.id.tvBottomUserCoinValue, R.id.tvTopUserCoinValue, R.id.tvLeftUserCoinValue, R.id.tvRightUserCoinValue,
                R.id.tvBottomUserBidValue, R.id.tvTopUserBidValue, R.id.tvLeftUserBidValue, R.id.tvRightUserBidValue,
                R.id.tvBottomUserScoreValue, R.id.tvTopUserScoreValue, R.id.tvLeftUserScoreValue, R.id.tvRightUserScoreValue};
        for (int i = 0; i < RowElements.length; i++) {
            ((TextView) findViewById(RowElements[i])).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
            ((TextView) findViewById(RowElements[i])).setTypeface(GamePreferences.fontBold);
        }

        // The six spacer views all get the same fixed 48-unit width and keep their layout height.
        int[] TxtElements = new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6};
        for (int i = 0; i < TxtElements.length; i++) {
            int View_Width = GameData.getScreenHeight(48);
            LinearLayout.LayoutParams linView_Params = (LinearLayout.LayoutParams) findViewById(TxtElements[i]).getLayoutParams();
            linView_Params.width = View_Width;
        }

        // The center labels match the 112-unit width of frmVs and use the same 20-unit bold text
        // as the value cells.
        int[] CenterElements = new int[]{R.id.tvCenterCoinText, R.id.tvCenterBidText, R.id.tvCenterScoreText};
        for (int i = 0; i < CenterElements.length; i++) {
            int CenterWidth = GameData.getScreenHeight(112);
            LinearLayout.LayoutParams linLayoutParams = (LinearLayout.LayoutParams) findViewById(CenterElements[i]).getLayoutParams();
            linLayoutParams.width = CenterWidth;
            ((TextView) findViewById(CenterElements[i])).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
            ((TextView) findViewById(CenterElements[i])).setTypeface(GamePreferences.fontBold);
        }

        int btnExitGameHeight = GameData.getScreenHeight(37);
        LinearLayout.LayoutParams linbtnExitGameParams = (LinearLayout.LayoutParams) findViewById(R.id.btnExitGame).getLayoutParams();
        linbtnExitGameParams.height = btnExitGameHeight;
        // The exit and continue buttons share a 121:37 ratio. The continue button also gets a left
        // margin of 10/37 of its height.
        linbtnExitGameParams.width = (btnExitGameHeight * 121) / 37;
        ((TextView) findViewById(R.id.btnExitGame)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.btnExitGame)).setTypeface(GamePreferences.fontBold);

        int btnContinueGameHeight = GameData.getScreenHeight(37);
        LinearLayout.LayoutParams linbtnContinueGameParams = (LinearLayout.LayoutParams) findViewById(R.id.btnContinueGame).getLayoutParams();
        linbtnContinueGameParams.height = btnContinueGameHeight;
        linbtnContinueGameParams.width = (btnContinueGameHeight * 121) / 37;
        linbtnContinueGameParams.leftMargin = (btnContinueGameHeight * 10) / 37;
        ((TextView) findViewById(R.id.btnContinueGame)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.btnContinueGame)).setTypeface(GamePreferences.fontBold);


        // The close button is placed by margins proportional to its height. For a height of 52
        // that is a left margin of 265 and a bottom margin of 140, with a width of 49.
        int btnCloseHeight = GameData.getScreenHeight(52);
        FrameLayout.LayoutParams frameCloseGameParams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        frameCloseGameParams.height = btnCloseHeight;
        frameCloseGameParams.width = (btnCloseHeight * 49) / 52;
        frameCloseGameParams.leftMargin = (btnCloseHeight * 265) / 52;
        frameCloseGameParams.bottomMargin = (btnCloseHeight * 140) / 52;

        int btnNextRoundHeight = GameData.getScreenHeight(47);
        FrameLayout.LayoutParams frameNextRoundParams = (FrameLayout.LayoutParams) findViewById(R.id.btnNextRound).getLayoutParams();
        frameNextRoundParams.height = btnNextRoundHeight;
        frameNextRoundParams.width = (btnNextRoundHeight * 45) / 47;
        // The next arrow uses a left margin of 295/47 of its height, and the previous arrow uses
        // the same value as its right margin, which places them at mirrored offsets.
        frameNextRoundParams.leftMargin = (btnNextRoundHeight * 295) / 47;

        int btnPriviousRoundHeight = GameData.getScreenHeight(47);
        FrameLayout.LayoutParams framePriviousRoundParams = (FrameLayout.LayoutParams) findViewById(R.id.btnPriviousRound).getLayoutParams();
        framePriviousRoundParams.height = btnPriviousRoundHeight;
        framePriviousRoundParams.width = (btnPriviousRoundHeight * 45) / 47;
        framePriviousRoundParams.rightMargin = (btnPriviousRoundHeight * 295) / 47;

        // screen() runs before show(), so the activity's decor view already carries the immersive
        // flags that are copied to the dialog after showing.
        screen();
        // Nothing is shown while the host activity is finishing, and show() is skipped if the
        // dialog is already showing.
        if (!activity.isFinishing()) {

            if (!(isShowing())) {
                // The dialog window is made non-focusable while it is shown, so the system bars do
                // not reappear. The activity's immersive flags are then copied onto the dialog's
                // decor view, and the flag is cleared so the dialog can take key focus again.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                show();
                getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                activity.overridePendingTransition(R.anim.outfromleft, 0);
            }
        }
    }

    /**
     * Builds a two-button rate prompt using the app's strings. "Later" only closes it. "Rate Now"
     * stores the rated flag, then opens the store listing for this package before closing.
     */
    private void showCustomRateApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_AppCompat_Light_Dialog));
        builder.setMessage(activity.getResources().getString(R.string.hs_TextRATEGame)).setCancelable(false)
                .setNegativeButton(activity.getResources().getString(R.string.hs_TextLater), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        GameSound.getInstance(activity).buttonClick();
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }).setPositiveButton(activity.getResources().getString(R.string.hs_TextRateNow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                GameSound.getInstance(activity).buttonClick();
                // The rated flag is saved before any store screen is launched.
                GamePreferences.setIsAppRated(true);
                try {
                    // The market: scheme needs an installed store app. If no activity handles it,
                    // ActivityNotFoundException is thrown and the catch opens the same listing by
                    // web URL, using the same package id.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        builder.setIcon(R.mipmap.ic_launcher);
        AlertDialog alert = builder.create();
        alert.setTitle(activity.getResources().getString(R.string.hs_TextRATE));
        // The prompt is only shown when the host activity has an intent.
        if (activity.getIntent() != null)
            alert.show();
    }

    /**
     * Reveals the close button and wires it. An accepted click plays the click sound and runs the
     * listener's onEnd, then dismisses the dialog. Returns this so calls can be chained after the
     * constructor.
     */
    public Scorecard closeBtn(final EventListener eventListener) {
        findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Debounce: a click within 1000 ms of the last accepted click on any of the three
                // buttons is ignored. For example, after a click accepted at 10,000 ms, a click at
                // 10,600 is dropped and a click at 11,000 is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(activity).buttonClick();
                if (eventListener != null) {
                    eventListener.onEnd();
                }
                // The activity and showing state are checked after onEnd has returned, and dismiss
                // runs only if the activity is not finishing and the dialog is still showing.
                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Reveals the two-button row and its exit button, wired with the same debounce, sound, onEnd
     * and guarded dismiss as closeBtn. Returns this for chaining.
     */
    public Scorecard homeBtn(final EventListener eventListener) {
        findViewById(R.id.twoButtonsLinear).setVisibility(View.VISIBLE);
        findViewById(R.id.btnExitGame).setVisibility(View.VISIBLE);
        findViewById(R.id.btnExitGame).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(activity).buttonClick();
                if (eventListener != null) {
                    eventListener.onEnd();
                }
                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Reveals the two-button row and its continue button, then wires a handler with the same
     * debounce and sound as the other buttons. When the chip balance is below four times
     * BootValue, the dialog is dismissed before onEnd runs. For example, with BootValue 500 the
     * threshold is 2000, so a balance of 1500 dismisses first. Otherwise the guarded dismiss runs
     * after onEnd.
     */
    public Scorecard newGameBtn(final EventListener eventListener) {
        findViewById(R.id.twoButtonsLinear).setVisibility(View.VISIBLE);
        findViewById(R.id.btnContinueGame).setVisibility(View.VISIBLE);
        findViewById(R.id.btnContinueGame).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                GameSound.getInstance(activity).buttonClick();
                if (GamePreferences.getChips() < PlayingActivity__.BootValue * 4L) {
                    if (!activity.isFinishing() && isShowing()) {
                        dismiss();
                    }
                }
                if (eventListener != null) {
                    eventListener.onEnd();
                }
                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }
            }
        });
        return this;
    }


    /**
     * Picks a review prompt from the games-won count when isReviewShow is true. A count that is a
     * multiple of 30, including 0, or exactly 3 starts the in-app review. A count whose remainder
     * mod 30 is 15, such as 15, 45 or 75, shows the custom prompt. Because a remainder cannot be
     * both 0 and 15, and 3 and 15 differ, at most one prompt fires per call.
     */
    public Scorecard setAppReview(boolean isReviewShow) {
        if (isReviewShow) {
            int won = GamePreferences.getGameWon();
            int mod = won % 30;
            if (mod == 0 || won == 3) {
                reviewManager = ReviewManagerFactory.create(activity);
                showRateApp();
            }
            if (mod == 15 || won == 15) {
                showCustomRateApp();
            }
        }
        return this;
    }

    /**
     * Records roundNo, makes both arrows visible, then hides them again according to the bounds,
     * and writes the round label and the values for that round. When the list is not empty,
     * roundNo must be between 0 and size-1, because get(roundNo) is called on it. The arrow
     * handlers stay in range because the arrows are hidden at both ends.
     */
    @SuppressLint("WrongViewCast")
    public void setRoundData(final int roundNo) {
        CurrentShowingRound = roundNo;

        btnNextRound.setEnabled(true);
        btnNextRound.setClickable(true);
        btnNextRound.setVisibility(View.VISIBLE);
        btnPriviousRound.setEnabled(true);
        btnPriviousRound.setClickable(true);
        btnPriviousRound.setVisibility(View.VISIBLE);

        // With a single round there is nothing to page to, so both arrows are hidden.
        if (PlayingActivity__.scorecardlist.size() == 1) {
            btnNextRound.setEnabled(false);
            btnNextRound.setClickable(false);
            btnNextRound.setVisibility(View.INVISIBLE);
            btnPriviousRound.setEnabled(false);
            btnPriviousRound.setClickable(false);
            btnPriviousRound.setVisibility(View.INVISIBLE);
        }

        // For example, with 4 rounds, index 3 hides only the next arrow, index 0 hides only the
        // previous arrow, and indexes 1 and 2 keep both arrows.
        if (roundNo >= PlayingActivity__.scorecardlist.size() - 1) {
            btnNextRound.setEnabled(false);
            btnNextRound.setClickable(false);
            btnNextRound.setVisibility(View.INVISIBLE);
        } else if (roundNo <= 0) {
            btnPriviousRound.setEnabled(false);
            btnPriviousRound.setClickable(false);
            btnPriviousRound.setVisibility(View.INVISIBLE);
        }
        // The + operator runs left to right, so roundNo + 1 is added as numbers before the string
        // join. For example, index 2 of 5 rounds shows "3/5".
        tvRoundValue.setText(roundNo + 1 + "/" + PlayingActivity__.scorecardlist.size());
        if (PlayingActivity__.scorecardlist.size() > 0) {
            // Bids that are zero are shown as "-". The conditional mixes a number and a String, so
            // String.valueOf receives an Object and prints whichever value was chosen.
            if (PlayingActivity__.scorecardlist.size() > 0) {
                ((TextView) findViewById(R.id.tvTopUserBidValue)).setText(String.valueOf(PlayingActivity__.scorecardlist.get(roundNo).getUserBid(PlayingActivity__.topSeatIndex) != 0 ? PlayingActivity__.scorecardlist.get(roundNo).getUserBid(PlayingActivity__.topSeatIndex) : "-"));
                ((TextView) findViewById(R.id.tvLeftUserBidValue)).setText(String.valueOf(PlayingActivity__.scorecardlist.get(roundNo).getUserBid(PlayingActivity__.leftSeatIndex) != 0 ? PlayingActivity__.scorecardlist.get(roundNo).getUserBid(PlayingActivity__.leftSeatIndex) : "-"));
                ((TextView) findViewById(R.id.tvRightUserBidValue)).setText(String.valueOf(PlayingActivity__.scorecardlist.get(roundNo).getUserBid(PlayingActivity__.rightSeatIndex) != 0 ? PlayingActivity__.scorecardlist.get(roundNo).getUserBid(PlayingActivity__.rightSeatIndex) : "-"));
                ((TextView) findViewById(R.id.tvBottomUserBidValue)).setText(String.valueOf(PlayingActivity__.scorecardlist.get(roundNo).getUserBid(PlayingActivity__.bottomSeatIndex) != 0 ? PlayingActivity__.scorecardlist.get(roundNo).getUserBid(PlayingActivity__.bottomSeatIndex) : "-"));


                ((TextView) findViewById(R.id.tvRightUserScoreValue)).setText(String.valueOf(PlayingActivity__.scorecardlist.get(roundNo).getUserScore(PlayingActivity__.rightSeatIndex)));
                ((TextView) findViewById(R.id.tvLeftUserScoreValue)).setText(String.valueOf(PlayingActivity__.scorecardlist.get(roundNo).getUserScore(PlayingActivity__.leftSeatIndex)));
                ((TextView) findViewById(R.id.tvBottomUserScoreValue)).setText(String.valueOf(PlayingActivity__.scorecardlist.get(roundNo).getUserScore(PlayingActivity__.bottomSeatIndex)));
                ((TextView) findViewById(R.id.tvTopUserScoreValue)).setText(String.valueOf(PlayingActivity__.scorecardlist.get(roundNo).getUserScore(PlayingActivity__.topSeatIndex)));

                // When getUserWin is true, the bottom and top seats get the winner tags and the
                // left and right coin values are prefixed with "-". Otherwise the roles swap. In
                // both cases the stored coin value is formatted by getCoinsFormat, and the sign
                // comes only from the prefix.
                if (PlayingActivity__.scorecardlist.get(roundNo).getUserWin()) {
                    findViewById(R.id.ivwinnertagBottom).setVisibility(View.VISIBLE);
                    findViewById(R.id.ivwinnertagTop).setVisibility(View.VISIBLE);
                    findViewById(R.id.ivwinnertagLeft).setVisibility(View.INVISIBLE);
                    findViewById(R.id.ivwinnertagRight).setVisibility(View.INVISIBLE);
                    ((TextView) findViewById(R.id.tvLeftUserCoinValue)).setText("-" + GameData.getCoinsFormat(PlayingActivity__.scorecardlist.get(roundNo).getUserCoin(PlayingActivity__.leftSeatIndex)));
                    ((TextView) findViewById(R.id.tvRightUserCoinValue)).setText("-" + GameData.getCoinsFormat(PlayingActivity__.scorecardlist.get(roundNo).getUserCoin(PlayingActivity__.rightSeatIndex)));
                    ((TextView) findViewById(R.id.tvBottomUserCoinValue)).setText(String.valueOf(GameData.getCoinsFormat(PlayingActivity__.scorecardlist.get(roundNo).getUserCoin(PlayingActivity__.bottomSeatIndex))));
                    ((TextView) findViewById(R.id.tvTopUserCoinValue)).setText(String.valueOf(GameData.getCoinsFormat(PlayingActivity__.scorecardlist.get(roundNo).getUserCoin(PlayingActivity__.topSeatIndex))));
                } else {
                    findViewById(R.id.ivwinnertagLeft).setVisibility(View.VISIBLE);
                    findViewById(R.id.ivwinnertagRight).setVisibility(View.VISIBLE);
                    findViewById(R.id.ivwinnertagBottom).setVisibility(View.INVISIBLE);
                    findViewById(R.id.ivwinnertagTop).setVisibility(View.INVISIBLE);
                    ((TextView) findViewById(R.id.tvLeftUserCoinValue)).setText(String.valueOf(GameData.getCoinsFormat(PlayingActivity__.scorecardlist.get(roundNo).getUserCoin(PlayingActivity__.leftSeatIndex))));
                    ((TextView) findViewById(R.id.tvRightUserCoinValue)).setText(String.valueOf(GameData.getCoinsFormat(PlayingActivity__.scorecardlist.get(roundNo).getUserCoin(PlayingActivity__.rightSeatIndex))));
                    ((TextView) findViewById(R.id.tvBottomUserCoinValue)).setText("-" + GameData.getCoinsFormat(PlayingActivity__.scorecardlist.get(roundNo).getUserCoin(PlayingActivity__.bottomSeatIndex)));
                    ((TextView) findViewById(R.id.tvTopUserCoinValue)).setText("-" + GameData.getCoinsFormat(PlayingActivity__.scorecardlist.get(roundNo).getUserCoin(PlayingActivity__.topSeatIndex)));
                }
            }
        }
    }

    /**
     * Applies the same screen-height-based pixel text size and bold typeface that setUpLayout
     * uses, and also forces all-caps text.
     */
    public void setTextSize(int size, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(size));
        textView.setTypeface(GamePreferences.fontBold);
        textView.setAllCaps(true);
    }

    /**
     * Only makes views visible and never hides any. If both flags are true, the bottom/top branch
     * wins. The jackpot image appears only on the side that won, and only when one of the two
     * sides won. A later setRoundData call resets the four winner tags to match that round.
     */
    public Scorecard setWinnerTag(boolean isBottomTopWin, boolean isLeftRightWin, boolean isJackPot) {
        if (isBottomTopWin) {
            findViewById(R.id.ivwinnertagBottom).setVisibility(View.VISIBLE);
            findViewById(R.id.ivwinnertagTop).setVisibility(View.VISIBLE);
            if (isJackPot)
                findViewById(R.id.imgjackpotray1).setVisibility(View.VISIBLE);
        } else if (isLeftRightWin) {
            findViewById(R.id.ivwinnertagLeft).setVisibility(View.VISIBLE);
            findViewById(R.id.ivwinnertagRight).setVisibility(View.VISIBLE);
            if (isJackPot)
                findViewById(R.id.imgjackpotray2).setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Asks the review manager for review info and launches the review flow only if the request
     * succeeded, GameData.isAdRunning is false and the activity is not finishing. It expects
     * reviewManager to have been created by setAppReview first.
     */
    public void showRateApp() {

        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful() && !GameData.isAdRunning && !activity.isFinishing()) {
                // The shared isAdRunning flag is raised before launch and stays true until the
                // flow completes or fails, so other code checking it sees the review as in
                // progress.
                GameData.isAdRunning = true;
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                // The complete listener runs whether the flow succeeds or fails, so the flag is
                // cleared in either case.
                flow.addOnCompleteListener(task2 -> {
                    GameData.isAdRunning = false;
                });
                // On failure the message is logged under TAG, and the flag is cleared here as
                // well.
                flow.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "onFailure: " + e.getMessage());
                        GameData.isAdRunning = false;

                    }
                });

            }
        });

    }
}
