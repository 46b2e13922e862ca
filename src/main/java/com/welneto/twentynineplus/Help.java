/*
 * Shows the game's help screen: it sizes every view from screen-height units and switches between
 * seven help sections using a radio group. onCreate inflates the layout and then calls setLayout
 * once. setLayout sets fixed aspect-ratio sizes, margins, text sizes and fonts, then ties each
 * radio button to one section panel through a shared tag string. Checking a button shows the panel
 * with the matching tag, hides the rest and scrolls back to the top. The close button ends the
 * activity with an exit animation.
 */
package com.welneto.twentynineplus;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import utility.GameData;
import utility.GamePreferences;
import utility.GameSound;

/**
 * The activity is its own click listener, but the only id onClick handles is the close button.
 */
public class Help extends BaseActivity implements View.OnClickListener {

    /**
     * Must run after setContentView, because every findViewById here expects the inflated help
     * layout. Each size comes from GameData.getScreenHeight for a design unit, and widths are
     * derived from that height so the proportions hold on any screen.
     */
    private void setLayout() {
        // FRAME OUTER
        int frameOuterHeight = GameData.getScreenHeight(319);
        // Each cast must match the view's parent container in the layout XML. Moving a view into a
        // different parent type makes this throw ClassCastException.
        FrameLayout.LayoutParams lpFrameOuter = (FrameLayout.LayoutParams) findViewById(R.id.frmmainouter).getLayoutParams();
        lpFrameOuter.height = frameOuterHeight;
        // Integer math keeps the 568:319 ratio and truncates. For example, a height of 638 gives a
        // width of 638 * 568 / 319 = 1136.
        lpFrameOuter.width = (frameOuterHeight * 568) / 319;

        // TITLE
        int mainLinMarginTop = GameData.getScreenHeight(11);
        int mainTitleHeight = GameData.getScreenHeight(40);
        LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
        lpTitle.topMargin = mainLinMarginTop;
        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(30));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(GamePreferences.fontBold);

        // MAIN LINEARLAYOUT
        LinearLayout.LayoutParams lpMainLin = (LinearLayout.LayoutParams) findViewById(R.id.linMain).getLayoutParams();
        // The left and right margins are equal (22 units), so the main content stays horizontally
        // centred inside the outer frame.
        lpMainLin.setMargins(GameData.getScreenHeight(22), GameData.getScreenHeight(10), GameData.getScreenHeight(22), GameData.getScreenHeight(25));
        // HELP BUTTON
        int helpButtonWidth = GameData.getScreenHeight(125);
        ((LinearLayout.LayoutParams) findViewById(R.id.linHelpButton).getLayoutParams()).width = helpButtonWidth;
        LinearLayout.LayoutParams lpHelpButton = null;
        // The order matters only for the bottom-margin rule below. The tag wiring later uses its
        // own array, in the same order.
        RadioButton[] rb_helps = {findViewById(R.id.rb_help1), findViewById(R.id.rb_help2), findViewById(R.id.rb_help3), findViewById(R.id.rb_help4), findViewById(R.id.rb_help5), findViewById(R.id.rb_help6), findViewById(R.id.rb_help7)};

        // Every tab button gets the same height, a 121:37 width and the same font. For example, a
        // height of 74 gives a width of 74 * 121 / 37 = 242.
        for (int i = 0, len = rb_helps.length; i < len; i++) {
            RadioButton rb_help = rb_helps[i];
            int rb_helpHeight = GameData.getScreenHeight(37);
            lpHelpButton = (LinearLayout.LayoutParams) rb_help.getLayoutParams();
            lpHelpButton.height = rb_helpHeight;
            lpHelpButton.width = (rb_helpHeight * 121) / 37;
            // Only the last button skips the bottom margin, so there is no extra gap under the
            // list. With a height of 74 the gap is 74 * 3 / 37 = 6.
            if (i != len - 1) {
                lpHelpButton.bottomMargin = (rb_helpHeight * 3) / 37;
            }
            rb_help.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
            rb_help.setTypeface(GamePreferences.fontBold);
        }

        // The close button's size and position all scale from its own height. With a height of 104
        // it gets a width of 98, a bottom margin of 300 and a left margin of 550.
        int closeBtnHeight = GameData.getScreenHeight(52);
        FrameLayout.LayoutParams lpCloseBtn = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        lpCloseBtn.height = closeBtnHeight;
        lpCloseBtn.width = (closeBtnHeight * 49) / 52;
        lpCloseBtn.bottomMargin = (closeBtnHeight * 150) / 52;
        lpCloseBtn.leftMargin = (closeBtnHeight * 275) / 52;
        // TEXTVIEW

        TextView[] headers = {findViewById(R.id.tvAboutGame), findViewById(R.id.tvCardInGame), findViewById(R.id.tvBid), findViewById(R.id.tvTrump), findViewById(R.id.tvPlay), findViewById(R.id.tvScore), findViewById(R.id.tvExtraRules)};
        // Each section's header gets the same height (32 units) and a larger text size (20 units)
        // than the body text.
        for (int i = 0, length = headers.length; i < length; i++) {
            TextView header = headers[i];
            int headerHeight = GameData.getScreenHeight(32);
            ((LinearLayout.LayoutParams) header.getLayoutParams()).height = headerHeight;
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(20));
            header.setTypeface(GamePreferences.fontBold);
        }

        // These are the body paragraphs of all seven sections, styled alike: 16-unit text, bold
        // font and 3-unit padding on every side.
        TextView[] bodyTexts = {findViewById(R.id.AboutGame1), findViewById(R.id.AboutGame2), findViewById(R.id.AboutGame3), findViewById(R.id.CardInGame1), findViewById(R.id.CardInGame2), findViewById(R.id.BID1), findViewById(R.id.BID2), findViewById(R.id.BID3), findViewById(R.id.Trump1), findViewById(R.id.Trump2), findViewById(R.id.Play1), findViewById(R.id.Play2), findViewById(R.id.Play3), findViewById(R.id.Play4), findViewById(R.id.Play5), findViewById(R.id.Score1), findViewById(R.id.Score2), findViewById(R.id.Score3), findViewById(R.id.Extra1), findViewById(R.id.Extra2), findViewById(R.id.Extra3), findViewById(R.id.Extra4), findViewById(R.id.Extra5)};
        for (int i = 0, length = bodyTexts.length; i < length; i++) {
            TextView bodyText = bodyTexts[i];
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
            bodyText.setTypeface(GamePreferences.fontBold);
            bodyText.setPadding(GameData.getScreenHeight(3), GameData.getScreenHeight(3), GameData.getScreenHeight(3), GameData.getScreenHeight(3));
        }


        //CARD IN GAME
        int spadesHeaderHeight = GameData.getScreenHeight(85);
        // The spade block sits in a FrameLayout. Its small side margin truncates, for example 100
        // * 5 / 85 = 5.
        FrameLayout.LayoutParams lpSpadesHeader = (FrameLayout.LayoutParams) findViewById(R.id.CardInGame_ll_spade).getLayoutParams();
        lpSpadesHeader.height = spadesHeaderHeight;
        lpSpadesHeader.leftMargin = (spadesHeaderHeight * 5) / 85;

        int spadesHeaderHeight1 = GameData.getScreenHeight(25);
        ((LinearLayout.LayoutParams) findViewById(R.id.CardInGame_ll_spade_line1).getLayoutParams()).height = spadesHeaderHeight1;


        ((TextView) findViewById(R.id.CardInGame_TXT_spade)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((TextView) findViewById(R.id.CardInGame_TXT_spade)).setTypeface(GamePreferences.fontBold);

        // The value is used as the gap between the suit label and its card list, not as a height.
        int spades_CardHeight = GameData.getScreenHeight(7);
        ((LinearLayout.LayoutParams) findViewById(R.id.CardInGame_TXT_spade_cards).getLayoutParams()).leftMargin = spades_CardHeight;

        ((TextView) findViewById(R.id.CardInGame_TXT_spade_cards)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((TextView) findViewById(R.id.CardInGame_TXT_spade_cards)).setTypeface(GamePreferences.fontBold);

        int meldSpadesHeight = GameData.getScreenHeight(56);
        LinearLayout.LayoutParams lpMeldSpades = (LinearLayout.LayoutParams) findViewById(R.id.iv_meld_spades).getLayoutParams();
        lpMeldSpades.height = meldSpadesHeight;
        // The meld image keeps a 190:56 ratio. For example, a height of 112 gives 112 * 190 / 56 =
        // 380.
        lpMeldSpades.width = (meldSpadesHeight * 190) / 56;


        int heartHeaderHeight = GameData.getScreenHeight(85);
        FrameLayout.LayoutParams lpheartHeader = (FrameLayout.LayoutParams) findViewById(R.id.CardInGame_ll_heart).getLayoutParams();
        lpheartHeader.height = heartHeaderHeight;
        // The heart block takes a right margin where the spade block took a left one, so the two
        // blocks mirror each other within the frame.
        lpheartHeader.rightMargin = (heartHeaderHeight * 5) / 85;

        int heartHeaderHeight1 = GameData.getScreenHeight(25);
        ((LinearLayout.LayoutParams) findViewById(R.id.CardInGame_ll_heart_line1).getLayoutParams()).height = heartHeaderHeight1;

        ((TextView) findViewById(R.id.CardInGame_TXT_heart)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((TextView) findViewById(R.id.CardInGame_TXT_heart)).setTypeface(GamePreferences.fontBold);

        int heart_CardHeight = GameData.getScreenHeight(7);
        ((LinearLayout.LayoutParams) findViewById(R.id.CardInGame_TXT_heart_cards).getLayoutParams()).leftMargin = heart_CardHeight;

        ((TextView) findViewById(R.id.CardInGame_TXT_heart_cards)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((TextView) findViewById(R.id.CardInGame_TXT_heart_cards)).setTypeface(GamePreferences.fontBold);

        int meldHeartsHeight = GameData.getScreenHeight(56);
        LinearLayout.LayoutParams lpMeldHearts = (LinearLayout.LayoutParams) findViewById(R.id.iv_meld_hearts).getLayoutParams();
        lpMeldHearts.height = meldHeartsHeight;
        lpMeldHearts.width = (meldHeartsHeight * 190) / 56;


        int clubHeaderHeight = GameData.getScreenHeight(85);
        FrameLayout.LayoutParams lpclubHeader = (FrameLayout.LayoutParams) findViewById(R.id.CardInGame_ll_club).getLayoutParams();
        lpclubHeader.height = clubHeaderHeight;
        lpclubHeader.leftMargin = (clubHeaderHeight * 5) / 85;
        // The product divided by 85 is exactly the block's own height. That pushes the club block
        // down one full block height, below the spade block.
        lpclubHeader.topMargin = (clubHeaderHeight * 85) / 85;

        int clubHeaderHeight1 = GameData.getScreenHeight(25);
        ((LinearLayout.LayoutParams) findViewById(R.id.CardInGame_ll_club_line1).getLayoutParams()).height = clubHeaderHeight1;

        ((TextView) findViewById(R.id.CardInGame_TXT_club)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((TextView) findViewById(R.id.CardInGame_TXT_club)).setTypeface(GamePreferences.fontBold);

        int club_CardHeight = GameData.getScreenHeight(7);
        ((LinearLayout.LayoutParams) findViewById(R.id.CardInGame_TXT_club_cards).getLayoutParams()).leftMargin = club_CardHeight;

        ((TextView) findViewById(R.id.CardInGame_TXT_club_cards)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((TextView) findViewById(R.id.CardInGame_TXT_club_cards)).setTypeface(GamePreferences.fontBold);

        int meldclubHeight = GameData.getScreenHeight(56);
        LinearLayout.LayoutParams lpMeldClub = (LinearLayout.LayoutParams) findViewById(R.id.iv_meld_club).getLayoutParams();
        lpMeldClub.height = meldclubHeight;
        lpMeldClub.width = (meldclubHeight * 190) / 56;


        int diamondHeaderHeight = GameData.getScreenHeight(85);
        FrameLayout.LayoutParams lpdiamondHeader = (FrameLayout.LayoutParams) findViewById(R.id.CardInGame_ll_diamond).getLayoutParams();
        lpdiamondHeader.height = diamondHeaderHeight;
        lpdiamondHeader.rightMargin = (diamondHeaderHeight * 5) / 85;
        // As with clubs, the diamond block is offset by its full height, so it sits below the
        // heart block on the right side.
        lpdiamondHeader.topMargin = (diamondHeaderHeight * 85) / 85;

        int diamondHeaderHeight1 = GameData.getScreenHeight(25);
        ((LinearLayout.LayoutParams) findViewById(R.id.CardInGame_ll_diamond_line1).getLayoutParams()).height = diamondHeaderHeight1;


        ((TextView) findViewById(R.id.CardInGame_TXT_diamond)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((TextView) findViewById(R.id.CardInGame_TXT_diamond)).setTypeface(GamePreferences.fontBold);

        int diamond_CardHeight = GameData.getScreenHeight(7);
        ((LinearLayout.LayoutParams) findViewById(R.id.CardInGame_TXT_diamond_cards).getLayoutParams()).leftMargin = diamond_CardHeight;

        ((TextView) findViewById(R.id.CardInGame_TXT_diamond_cards)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameData.getScreenHeight(16));
        ((TextView) findViewById(R.id.CardInGame_TXT_diamond_cards)).setTypeface(GamePreferences.fontBold);

        int meldDiamondHeight = GameData.getScreenHeight(56);
        LinearLayout.LayoutParams lpMeldDiamond = (LinearLayout.LayoutParams) findViewById(R.id.iv_meld_diamond).getLayoutParams();
        lpMeldDiamond.height = meldDiamondHeight;
        lpMeldDiamond.width = (meldDiamondHeight * 190) / 56;

        //TRUMP
        int trumpHeight = GameData.getScreenHeight(147);
        LinearLayout.LayoutParams lpTrumpImg = (LinearLayout.LayoutParams) findViewById(R.id.ivSelectTrump).getLayoutParams();
        lpTrumpImg.height = trumpHeight;
        // The trump image keeps a 396:147 ratio. A height of 147 gives a width of 396, with a
        // 10-unit margin on every side.
        lpTrumpImg.width = (trumpHeight * 396) / 147;
        lpTrumpImg.setMargins(GameData.getScreenHeight(10), GameData.getScreenHeight(10), GameData.getScreenHeight(10), GameData.getScreenHeight(10));


        //SELECT VIEW CODE & RADIOBUTTON
        RadioButton[] rb_Selects = {findViewById(R.id.rb_help1), findViewById(R.id.rb_help2), findViewById(R.id.rb_help3), findViewById(R.id.rb_help4), findViewById(R.id.rb_help5), findViewById(R.id.rb_help6), findViewById(R.id.rb_help7)};
        LinearLayout[] linParentItems = {findViewById(R.id.linAboutGame), findViewById(R.id.linCardInGame), findViewById(R.id.linBid), findViewById(R.id.linTrump), findViewById(R.id.linPlay), findViewById(R.id.linScore), findViewById(R.id.linExtraRules)};
        // Index i of this array tags both the i-th radio button and the i-th panel. Switching
        // works only while the three arrays stay aligned, and the strings must match exactly,
        // spaces included.
        String[] tags = {"ABOUTGAME", "CARDINGAME", "BID  ", "TRUMP", "PLAY", "SCORE", "EXTRARULES"};

        // Every panel starts hidden and tagged, so only the first one is made visible below.
        for (int i = 0, len = linParentItems.length; i < len; i++) {
            linParentItems[i].setVisibility(View.GONE);
            linParentItems[i].setTag(tags[i]);
        }
        linParentItems[0].setVisibility(View.VISIBLE);
        // Checking the first button here, before the change listener is attached, shows the first
        // section at start-up without playing the click sound.
        rb_Selects[0].setChecked(true);
        for (int i = 0, len = rb_Selects.length; i < len; i++) {
            rb_Selects[i].setTag(tags[i]);
        }
        // CLOSE BUTTON

        findViewById(R.id.btnClose).setOnClickListener(this);

        ((RadioGroup) findViewById(R.id.rg_help)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This fires for each new selection in the group, including taps on the already-set
            // default after another tab was chosen.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                GameSound.getInstance(Help.this).buttonClick();
                // The checked button's tag names the section to show. Looking it up by checkedId
                // means the callback needs no index.
                String str_tabName = (String) findViewById(checkedId).getTag();
                for (View view : linParentItems) {
                    // Each panel is compared against the selected tag, so exactly one panel stays
                    // visible when the tags are unique.
                    if (view.getTag().toString().contentEquals(str_tabName)) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
                // All panels share one scroll view. The reset to the top runs 100 ms later, on the
                // main thread's handler, so a newly shown section does not open at the previous
                // section's scroll offset.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollView) findViewById(R.id.scrollViewItem)).smoothScrollTo(0, 0);
                    }
                }, 100);
            }
        });
    }


    /**
     * Layout inflation must come before setLayout, or its findViewById calls return null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        setLayout();
    }

    /**
     * Only defers to the superclass; this activity adds no teardown of its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Other views could register this listener, so the id check keeps this action to the close
        // button.
        if (view.getId() == R.id.btnClose) {
            gameSound.buttonClick();
            finish();
            // Called straight after finish, this gives no enter animation for the screen beneath
            // and plays intoright as this screen's exit.
            overridePendingTransition(0, R.anim.intoright);
        }
    }
}
