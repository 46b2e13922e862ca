/*
 * Robolectric tests that open a table directly with a 100 boot and 10,000 chips, then check each
 * tool against the game's own state. playUntil polls every 250 ms and acts as the bottom seat
 * until a condition holds. The fields read afterwards are HistoryCenterCardsList, the static
 * mUsers hands and scorecardlist. The dialogs are the menu, history, remaining-card and scorecard
 * ones.
 */
package com.welneto.twentynineplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import brivoZa.HistoryCenterCards;
import utility.CardImage;
import utility.GamePreferences;

/** The in-game tools opened from the table: menu, trick history, remaining cards, scorecard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class InGameToolsTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Built straight from an intent, without going through the Dashboard; the 1.5 s idle lets
     * dealing start.
     */
    private static PlayingActivity__ start() {
        GamePreferences.setChips(10000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayingActivity__.class).putExtra("G_BootValue", 100L);
        PlayingActivity__ game = Robolectric.buildActivity(PlayingActivity__.class, intent).setup().get();
        idle(1500);
        return game;
    }

    /** Plays as the bottom seat until done: passes or bids 16, picks spades, declines questions, plays a legal card. */
    private static void playUntil(PlayingActivity__ game, java.util.function.BooleanSupplier done) {
        // At most 2000 steps of 250 ms each, 500 s of looper time. The final assert turns a
        // condition never reached into a failure instead of a silent pass.
        for (int step = 0; step < 2000 && !done.getAsBoolean(); step++) {
            idle(250);
            // While bidding is open, bids 16 if that button is clickable, otherwise passes, and
            // ends the step.
            if (game.findViewById(R.id.frmBidContainerMain).getVisibility() == View.VISIBLE) {
                View bid = game.findViewById(R.id.btnBid16);
                (bid.isClickable() ? bid : game.findViewById(R.id.btnBidpass)).performClick();
                continue;
            }
            // Only dialogs still showing are handled. The trump dialog is recognised by its spade
            // button; any dialog with a left button gets left if it is visible, else right.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (!d.isShowing()) continue;
                if (d.findViewById(R.id.btnSpadeTrump) != null) d.findViewById(R.id.btnSpadeTrump).performClick();
                else if (d.findViewById(R.id.btnLeft) != null) // a question is declined, a notice taken
                    d.findViewById(d.findViewById(R.id.btnLeft).getVisibility() == View.VISIBLE ? R.id.btnLeft : R.id.btnRight).performClick();
            }
            // Touches the first clickable card of the bottom seat's hand with a down/up pair. The
            // break limits each step to a single card.
            if (game.isBottomUserTurn) {
                for (CardImage card : PlayingActivity__.mUsers.get(PlayingActivity__.bottomSeatIndex).getCards()) {
                    if (card.isClickable()) {
                        long t = SystemClock.uptimeMillis();
                        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
                        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
                        break;
                    }
                }
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Clicks in a dialog, then idles 1.1 s so its effects land before the next check.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(1100);
    }

    @Test
    public void menuTogglesSoundAndVibrationAndPaintsTheTable() {
        PlayingActivity__ game = start();
        game.findViewById(R.id.btn_Menu).performClick();
        Dialog menu = game.Popup_menu;
        assertTrue(menu.isShowing());

        // Reads both settings first, so the test holds for either starting value: each click must
        // flip its flag.
        boolean sound = GamePreferences.getSound(), vibrate = GamePreferences.getIsVibrate();
        click(menu, R.id.SoundCheck);
        click(menu, R.id.VibrateCheck);
        assertEquals(!sound, GamePreferences.getSound());
        assertEquals(!vibrate, GamePreferences.getIsVibrate());

        click(menu, R.id.Table1);
        // Table1 is expected to store "black" in preferences and repaint the table.
        assertEquals("black", GamePreferences.getTable());
        BitmapDrawable table = (BitmapDrawable) ((ImageView) game.findViewById(R.id.frmPlayingTable)).getDrawable();
        // The shadow bitmap records which resource it was decoded from, which identifies the table
        // image.
        assertEquals(R.drawable.iv_table_black, shadowOf(table.getBitmap()).getCreatedFromResId());

        // frmSetting closes the menu.
        click(menu, R.id.frmSetting);
        assertFalse(menu.isShowing());
    }

    @Test
    public void leaveTableAsksFirstThenEndsTheGame() {
        PlayingActivity__ game = start();
        game.findViewById(R.id.btn_Menu).performClick();
        // Lets the menu finish opening before its leave button is pressed.
        idle(1100);
        click(game.Popup_menu, R.id.LeaveTable);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.title_exit), ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(game.isFinishing());
        // The table is still open until the confirm dialog's left button is pressed.
        click(confirm, R.id.btnLeft);
        assertTrue(game.isFinishing());
    }

    @Test
    public void historyShowsEachPlayedTrick() {
        PlayingActivity__ game = start();
        playUntil(game, () -> game.HistoryCenterCardsList.size() >= 2);
        game.findViewById(R.id.btnHistory).performClick();
        idle(500);
        Dialog history = game.popup_history;
        assertTrue(history.isShowing());
        int tricks = game.HistoryCenterCardsList.size();
        // With n tricks played, the counter reads "n/n", so the dialog opens on the latest trick.
        assertEquals(tricks + "/" + tricks, ((TextView) history.findViewById(R.id.tvTrickValue)).getText().toString());
        assertTrue(((TextView) history.findViewById(R.id.tvWhoWinHand)).getText().toString().endsWith("Won This Trick"));

        // every page shown holds the four cards of one trick played, the last trick among them
        Set<Set<Integer>> played = new HashSet<>(), shown = new HashSet<>();
        Set<Integer> last = null;
        // Each played trick becomes the set of drawable ids of its four cards, found through
        // IndexInCardSting into imageCards29. last ends as the final trick in the list.
        for (HistoryCenterCards trick : game.HistoryCenterCardsList) {
            last = new HashSet<>();
            for (CardImage c : trick.getCards().values())
                last.add(CardImage.imageCards29[PlayingActivity__.IndexInCardSting(c.GetCardString())]);
            played.add(last);
        }
        ViewPager pager = (ViewPager) history.findViewById(R.id.viewpagerHistory);
        assertEquals(tricks, pager.getAdapter().getCount());
        // A ViewPager keeps only pages near the current one as children, so only pages present are
        // compared. Each must be a played trick, and the latest must be among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            Set<Integer> cards = new HashSet<>();
            for (int id : new int[]{R.id.HistoryIvUserBottomThrownCenterCard, R.id.HistoryIvUserLeftThrownCenterCard,
                    R.id.HistoryIvUserTopThrownCenterCard, R.id.HistoryIvUserRightThrownCenterCard})
                cards.add(shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId());
            shown.add(cards);
        }
        assertTrue(shown.contains(last));
        assertTrue(played.containsAll(shown));

        click(history, R.id.btnClose);
        assertFalse(history.isShowing());
    }

    @Test
    public void remainingCardsListsTheCardsStillInHand() {
        PlayingActivity__ game = start();
        playUntil(game, () -> game.HistoryCenterCardsList.size() >= 1);
        game.findViewById(R.id.btncardsHistory).performClick();
        idle(500);
        Dialog remaining = game.popup_remaining_card;
        assertTrue(remaining.isShowing());

        // Counts the cards left in all four hands.
        int inHands = 0;
        for (int seat = 0; seat < 4; seat++) inHands += PlayingActivity__.mUsers.get(seat).getCards().size();
        int listed = 0;
        for (int id : new int[]{R.id.tvSpadeValue, R.id.tvHeartValue, R.id.tvClubValue, R.id.tvDiamondValue}) {
            String text = ((TextView) remaining.findViewById(id)).getText().toString();
            // Each suit's text joins cards with "-", so "A-K-10" counts 3, and "--" means that
            // suit has none. After at least one trick of four cards, at most 28 of the 32 cards a
            // round deals can remain.
            if (!text.equals("--")) listed += text.split("-").length;
        }
        assertEquals(inHands, listed);
        assertTrue(listed <= 28);

        click(remaining, R.id.btnClose);
        assertFalse(remaining.isShowing());
    }

    /** The scorecard a round ends with shows that round; HOME leaves the table. */
    @Test
    public void roundEndScorecardShowsTheRoundAndHomeLeaves() {
        PlayingActivity__ game = start();
        // Plays until the end-of-round scorecard is showing, then compares it with the first
        // stored round.
        playUntil(game, () -> game.PopupScorecard != null && game.PopupScorecard.isShowing());
        Dialog card = game.PopupScorecard;
        scorecard.ScoreCardData round = PlayingActivity__.scorecardlist.get(0);
        assertEquals("1/1", ((TextView) card.findViewById(R.id.tvRNo)).getText().toString());
        assertEquals(String.valueOf(round.getUserScore(PlayingActivity__.bottomSeatIndex)),
                ((TextView) card.findViewById(R.id.tvBottomUserScoreValue)).getText().toString());
        // At the end of a round the scorecard has no close button; leaving is done with the exit
        // button, which also marks a game as played.
        assertEquals(View.GONE, card.findViewById(R.id.btnClose).getVisibility());
        click(card, R.id.btnExitGame);
        assertTrue(game.isFinishing());
        assertTrue(GamePreferences.get_is_game_played());
    }

    /** After a round the score panel of the table opens the scorecard with a close button. */
    @Test
    public void scorePanelOpensTheScorecard() {
        PlayingActivity__ game = start();
        GamePreferences.mAdsHelper = new EvdaNex.AdsHelper(game); // set by the Dashboard before the table opens
        playUntil(game, () -> game.PopupScorecard != null && game.PopupScorecard.isShowing());
        // Continuing dismisses the end-of-round scorecard so the table's score panel can be
        // pressed.
        click(game.PopupScorecard, R.id.btnContinueGame);

        game.findViewById(R.id.frmoppoScore).performClick();
        idle(1000);
        Dialog card = game.PopupScorecard;
        assertTrue(card.isShowing());
        // Opened from the panel, the scorecard hides the two-button row, still shows round "1/1",
        // and closes with its close button.
        assertEquals(View.GONE, card.findViewById(R.id.twoButtonsLinear).getVisibility());
        assertEquals("1/1", ((TextView) card.findViewById(R.id.tvRNo)).getText().toString());
        click(card, R.id.btnClose);
        assertFalse(card.isShowing());
    }
}
