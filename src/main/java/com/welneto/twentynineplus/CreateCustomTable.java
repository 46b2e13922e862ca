/*
 * Lets the player pick a boot amount from a fixed ladder with a seek bar, sizes the popup's views
 * from the screen height, and on confirm checks the chip balance before opening the game screen.
 * onCreate inflates the layout, fetches the sound instance, wires the views in defineIds and then
 * scales them in setUpLayout. The seek bar listener keeps selectedBootValue current, and onClick
 * reads it. If the player is short of chips, a popup offers the coin market; otherwise the game
 * starts, sometimes after an interstitial ad, and this screen finishes after a short delay.
 */
package com.welneto.twentynineplus;

import EvdaNex.AdsCallback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

import popups.PopupClickListener;
import popups.Popup_Simple;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

public class CreateCustomTable extends BaseActivity implements View.OnClickListener {
    TextView BootAmount;

    TextView CreateTable;
    SeekBar bootValueSeekbar;
    GameSound gameSound;
    /**
     * Ascending ladder of 39 boot amounts. The seek bar progress is used directly as an index into
     * this array.
     */
    long bootValues[] = {100, 200, 300, 500, 600, 800, 1000, 1500, 1600, 1800, 2000, 2500, 3000, 4000, 4500, 5000, 7000, 8000, 9000, 10000, 15000, 20000, 22000, 25000, 30000, 40000, 45000, 50000, 70000, 80000, 90000, 100000, 200000, 400000, 500000, 750000, 1000000, 1250000, 1500000};
    /**
     * Matches bootValues[0], the entry the bar starts on. It changes only when onProgressChanged
     * fires.
     */
    long selectedBootValue = 100L;
    ImageView btnClose;

    private void defineIds() {


        BootAmount = findViewById(R.id.tvBetValue);
        bootValueSeekbar = findViewById(R.id.seekBar1);

        // A maximum of length - 1 (38) keeps every progress value from 0 to 38 a valid index into
        // bootValues.
        bootValueSeekbar.setMax(bootValues.length - 1);
        bootValueSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 6 selects 1000 and progress 38 selects 1500000.
                selectedBootValue = bootValues[progress];
                BootAmount.setText("Boot Value : " + GameData.getCoinsFormat(selectedBootValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Both the play and close buttons route to this activity's onClick, which tells them apart
        // by reference.
        CreateTable = findViewById(R.id.btnPlay);
        CreateTable.setOnClickListener(this);

        btnClose  = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

    }

    /**
     * Builds a two-button dialog. Cancel does nothing, and "BUY COINS" opens CoinMarket with a
     * slide-in transition.
     */
    private void openLackOfChipsPopup() {
        Popup_Simple dialog = new Popup_Simple(this);

        dialog.setTitleText("Lack Of Coins?").setDescription("YOU DON'T HAVE ENOUGH\nCOINS, LETS PURCHASE AND\nCONTINUE")
                .setCancelButton("CANCEL", R.drawable.click_btn_cancel, new PopupClickListener() {
                    @Override
                    public void onClick() {
                    }
                }).setOkButton("BUY COINS", R.drawable.click_btn_send, new PopupClickListener() {
                    @Override
                    public void onClick() {
                        Intent go_to_market = new Intent(CreateCustomTable.this, CoinMarket.class);
                        startActivity(go_to_market);
                        overridePendingTransition(R.anim.outfromleft, 0);


                    }
                });
    }

    /**
     * Every size is GameData.getScreenHeight applied to a design height, and each width is the
     * design width times the scaled height over the design height, so the aspect ratio holds. For
     * example, if getScreenHeight(248) returns 496, the popup width is 364*496/248 = 728. Integer
     * division truncates any fraction.
     */
    @SuppressLint("WrongViewCast")
    private void setUpLayout() {

        int complete_width, mWidth, mHeight;
        complete_width = 364;

        mHeight =  GameData.getScreenHeight(248);
        mWidth = (complete_width * mHeight) / 248;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.frmMainPopup).getLayoutParams();
        layoutParams.height = mHeight;
        layoutParams.width = mWidth;

        mHeight =  GameData.getScreenHeight(30);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
        layoutParams1.topMargin = GameData.getScreenHeight(9);
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(22));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontBold);

        complete_width =280;
        mHeight = GameData.getScreenHeight(104);
        mWidth = (complete_width * mHeight ) / 104;
        layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.linBetValueMain).getLayoutParams();
        layoutParams1.height = mHeight;
        layoutParams1.width = mWidth;

        complete_width = 234;
        mHeight = GameData.getScreenHeight(26);
        mWidth = (complete_width * mHeight ) / 26;
        layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.tvBetValue).getLayoutParams();
        layoutParams1.height = mHeight;
        layoutParams1.width = mWidth;
        // Both margins are fractions of the label height, so a 52 px label gets a 20 px bottom
        // margin and a 10 px top margin.
        layoutParams1.bottomMargin = (10 * mHeight) / 26;
        layoutParams1.topMargin = (5 * mHeight) / 26;
        ((TextView) findViewById(R.id.tvBetValue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(15));
        ((TextView) findViewById(R.id.tvBetValue)).setTypeface(GamePreferences.fontBold);

        mHeight =  GameData.getScreenHeight(20);
        layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.seekBar1).getLayoutParams();
        layoutParams1.height = mHeight;
        // Horizontal margin is 1.5 times the bar height, so a 40 px bar gets 60 px on each side.
        int horizontal_margin = (30 * mHeight ) / 20;
        layoutParams1.leftMargin = horizontal_margin;
        layoutParams1.rightMargin = horizontal_margin;

        findViewById(R.id.seekBar1).setPadding(GameData.getScreenHeight(20), 0, GameData.getScreenHeight(20), 0);

        // Seekbar thumb is scaled to 110% of the bar height
        int thumbSize = (int) (layoutParams1.height * 1.1);
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.boot_pin)).getBitmap();

        // The thumb is square, so a 40 px bar yields a 44×44 bitmap.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);
        Drawable dr = new BitmapDrawable(getResources(), bitmapResized);
        // The drawable is given bounds at its intrinsic size before it is handed to the seek bar
        // as the thumb.
        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());

        ((SeekBar) findViewById(R.id.seekBar1)).setThumb(dr);

        mWidth = GameData.getScreenHeight(10);
        layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.tvDesc).getLayoutParams();
        layoutParams1.topMargin = mWidth;
        ((TextView) findViewById(R.id.tvDesc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(12));
        ((TextView) findViewById(R.id.tvDesc)).setTypeface(GamePreferences.fontBold);


        complete_width = 136;
        mHeight = GameData.getScreenHeight(42);
        mWidth = (complete_width * mHeight) / 42;
        layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.btnPlay).getLayoutParams();
        layoutParams1.height = mHeight;
        layoutParams1.width = mWidth;
        // Margins scale with the button height: at 84 px the top margin is 30 and the bottom
        // margin is 20.
        layoutParams1.topMargin = (15 * mHeight) / 42;
        layoutParams1.bottomMargin = (10 * mHeight) / 42;

        ((TextView) findViewById(R.id.btnPlay)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
        ((TextView) findViewById(R.id.btnPlay)).setTypeface(GamePreferences.fontBold);

        complete_width = 39;
        mHeight = GameData.getScreenHeight(42);
        mWidth = (complete_width * mHeight) / 42;

        layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        layoutParams.height = mHeight;
        layoutParams.width = mWidth;

        // Offsets use design units 175 and 120 on the same 42-unit scale; at 84 px height they
        // become 350 and 240.
        layoutParams.leftMargin = (175 * mHeight) / (42);
        layoutParams.bottomMargin = (120 * mHeight) / (42);
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            gameSound.buttonClick();
            finish();
            overridePendingTransition(0, R.anim.intoright);
        } else if (v == CreateTable) {
            gameSound.buttonClick();
            // Too few chips for the boot itself shows the purchase popup and starts nothing.
            if (GamePreferences.getChips() < selectedBootValue) {
                openLackOfChipsPopup();
            } else {
                // The shared GameData.bootValue is written before the second check, so it keeps
                // the new amount even when that check fails.
                GameData.bootValue = selectedBootValue;
                // The player needs at least four times the boot. For example, a boot of 1000 with
                // 3500 chips still opens the popup. The largest boot times four is 6,000,000, well
                // within a long.
                if (GamePreferences.getChips() < GameData.bootValue * 4) {
                    openLackOfChipsPopup();
                } else {
                    // Passes the popup frame with false before either launch path begins.
                    enableDisableView(findViewById(R.id.frmMainPopup), false);
                    Random rand = new Random();
                    // nextInt(10) returns 0 to 9, and only 0, 1 and 2 take the ad path, which is
                    // about a 30% chance.
                    if (rand.nextInt(10) < 3) {
                        GamePreferences.mAdsHelper.ShowInterstitialAd(new AdsCallback() {
                            @Override
                            public void onAdintDismissed(boolean bool) {
                                super.onAdintDismissed(bool);
                                Intent go_to_game = new Intent(CreateCustomTable.this, PlayingActivity__.class);
                                // The boot goes both in the intent extra "G_BootValue" and in
                                // GameData.bootValue.
                                go_to_game.putExtra("G_BootValue", selectedBootValue);
                                startActivity(go_to_game);
                                overridePendingTransition(android.R.anim.slide_in_left, 0);
                                // The main frame animates out and is hidden so nothing shows
                                // behind the new screen during the transition.
                                findViewById(R.id.frm).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.intoright));
                                findViewById(R.id.frm).setVisibility(View.INVISIBLE);

                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips finish() when the activity is already finishing by
                                        // the time the delay ends.
                                        if (!isFinishing())
                                            finish();
                                    }
                                };
                                // The 700 ms delay gives the exit animation time to play before
                                // this activity closes.
                                handler.postDelayed(runnable, 700);
                            }
                        });
                    } else {
                        Intent go_to_game = new Intent(CreateCustomTable.this, PlayingActivity__.class);
                        go_to_game.putExtra("G_BootValue", selectedBootValue);
                        startActivity(go_to_game);
                        // Unlike the ad path, this transition sets both an enter and an exit
                        // animation.
                        overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                        findViewById(R.id.frm).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.intoright));
                        findViewById(R.id.frm).setVisibility(View.INVISIBLE);
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing())
                                    finish();
                            }
                        };
                        handler.postDelayed(runnable, 700);
                    }
                }
            }

        }
    }

    /**
     * setContentView must run before defineIds and setUpLayout, because both look up views in this
     * layout. gameSound is set here because onClick uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_custom_table);
        gameSound = GameSound.getInstance(getApplicationContext());
        defineIds();
        setUpLayout();
        screen();
    }

    /**
     * Only delegates to the superclass; this activity releases nothing of its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
