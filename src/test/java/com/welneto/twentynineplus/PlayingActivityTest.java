/*
 * Robolectric tests of the playing table. Some drive whole rounds: playNow opens the table through
 * the Dashboard's Play Now, and playerMove is called every 250 ms as the bottom seat. Others set
 * game fields directly and feed EventCodes to the static PlayingHandler, whose handleMessage runs
 * at once. mUsers and scorecardlist are static and read by both kinds of test. The tests cover the
 * boot and the next round's boot, trick and point totals, undo, the magic chest timer, table
 * buttons, trick winners, game points and the jackpot, running out of chips, and the rating
 * prompt.
 */
package com.welneto.twentynineplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import popups.Popup_Simple;
import popups.Scorecard;
import utility.CardImage;
import utility.EventCodes;
import utility.GameData;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayingActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the table as a player does: Play Now on the Dashboard. */
    private static PlayingActivity__ playNow(long chips) {
        // The balance is set first, so the boot is taken from it when the table starts.
        GamePreferences.setChips(chips);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle(1000);
        // Dismisses every dialog the Dashboard showed, such as a reward popup, before Play Now is
        // pressed.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        dashboard.findViewById(R.id.btnPlayNow).performClick();
        Intent play = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(PlayingActivity__.class, play).setup().get();
    }

    /**
     * Returns the first dialog still showing, or null. playerMove takes null to mean no question
     * is waiting.
     */
    private static Dialog shownDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return d;
        return null;
    }

    private static void touch(View card) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * One move of the bottom seat, if it has one: bids 28 (or passes), takes spades as trump,
     * declines a single hand, says yes to any other question, plays its first clickable card
     * after checking that only cards of the led suit are clickable when it holds that suit.
     */
    private static void playerMove(PlayingActivity__ game) {
        // Bids 28 when that button is clickable, otherwise passes; one action per call.
        if (game.findViewById(R.id.frmBidContainerMain).getVisibility() == View.VISIBLE) {
            View bid = game.findViewById(R.id.btnBid28);
            (bid.isClickable() ? bid : game.findViewById(R.id.btnBidpass)).performClick();
            return;
        }
        Dialog d = shownDialog();
        if (d != null && d.findViewById(R.id.btnSpadeTrump) != null) {
            d.findViewById(R.id.btnSpadeTrump).performClick();
        } else if (d instanceof Popup_Simple) {
            // Only a dialog titled "SINGLE HAND" is declined with the left button; every other
            // simple question gets the right button.
            boolean single = ((TextView) d.findViewById(R.id.tvTitle)).getText().toString().equals("SINGLE HAND");
            d.findViewById(single ? R.id.btnLeft : R.id.btnRight).performClick();
        } else if (d == null && game.isBottomUserTurn) {
            java.util.List<CardImage> hand = PlayingActivity__.mUsers.get(0).getCards();
            // With an empty center, led is null. No card's suit equals null, so holdsLed stays
            // false and any clickable card is accepted.
            String led = game.centerFourCards.isEmpty() ? null : game.centerFourCards.values().iterator().next().getSuit();
            boolean holdsLed = false;
            for (CardImage c : hand) holdsLed |= c.getSuit().equals(led);
            CardImage first = null;
            for (CardImage c : hand) {
                if (!c.isClickable()) continue;
                // When the hand holds the led suit, every clickable card must be of that suit.
                if (holdsLed) assertEquals(led, c.getSuit());
                if (first == null) first = c;
            }
            if (first != null) touch(first);
        }
    }

    @Test
    public void playNowPlaysAWholeRoundThenTheNextOne() {
        PlayingActivity__ game = playNow(10000);
        idle(3000);
        // 10,000 minus the 100 boot gives 9,900.
        assertEquals(9900, GamePreferences.getChips()); // the boot
        // Plays for up to 3000 steps, stopping once the round has stored its scorecard.
        for (int i = 0; i < 3000 && PlayingActivity__.scorecardlist.isEmpty(); i++) {
            idle(250);
            playerMove(game);
        }
        assertEquals(1, PlayingActivity__.scorecardlist.size());
        // A round is 8 tricks of 4 cards.
        assertEquals(8, game.HistoryCenterCardsList.size());
        // 28 card points and 1 for the last trick
        assertEquals(29, game.pointWinsUser + game.pointWinsOpponent);
        int seats = 0;
        // The per-seat scores must add up to the same 29 as the two side totals.
        for (int s : game.USER_SCORE) seats += s;
        assertEquals(29, seats);

        // Waits for the scorecard, then continues. The balance at that point drops by one more 100
        // boot, history empties, and the bottom seat gets a new hand.
        idle(5000);
        Scorecard scorecard = (Scorecard) shownDialog();
        long chips = GamePreferences.getChips();
        scorecard.findViewById(R.id.btnContinueGame).performClick();
        idle(4000);
        assertEquals(chips - 100, GamePreferences.getChips()); // the next round's boot
        assertEquals(0, game.HistoryCenterCardsList.size());
        assertFalse(PlayingActivity__.mUsers.get(0).getCards().isEmpty());
    }

    @Test
    public void undoIsFreeOnceThenBehindARewardedAd() {
        PlayingActivity__ game = playNow(10000);
        int undone = 0;
        for (int i = 0; undone < 2 && i < 3000; i++) {
            idle(250);
            // Undo is tried only on the bottom seat's turn with no dialog open and the button
            // visible; otherwise the loop plays a move.
            if (game.isBottomUserTurn && shownDialog() == null && game.findViewById(R.id.btnUndo).getVisibility() == View.VISIBLE) {
                int tricks = game.HistoryCenterCardsList.size();
                int hand = PlayingActivity__.mUsers.get(0).getCards().size();
                game.findViewById(R.id.btnUndo).performClick();
                if (undone == 0) {
                    // The first undo shows no AlertDialog. Later ones show one, and its positive
                    // button is pressed.
                    assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the first undo is free
                } else {
                    AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
                    assertTrue(ad.isShowing());
                    ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                idle(500);
                // Each undo takes back one trick and returns one card to the bottom hand, and
                // undoCnt reads 1 after both.
                assertEquals(tricks - 1, game.HistoryCenterCardsList.size());
                assertEquals(hand + 1, PlayingActivity__.mUsers.get(0).getCards().size());
                assertEquals(1, game.undoCnt);
                undone++;
                continue;
            }
            playerMove(game);
        }
        assertEquals(2, undone);
    }

    @Test
    public void offlineTheAdUndoGivesTheTurnBack() {
        PlayingActivity__ game = playNow(10000);
        // Marks the default network inactive before the ad path is taken.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        for (int i = 0; i < 3000; i++) {
            idle(250);
            // Plays until the bottom seat's turn comes after at least one trick, with no dialog
            // open.
            if (game.isBottomUserTurn && shownDialog() == null && !game.HistoryCenterCardsList.isEmpty()) break;
            playerMove(game);
        }
        // Setting undoCnt to 1 sends this undo to the ad confirm dialog instead of the free path.
        game.undoCnt = 1; // the free undo is used
        game.findViewById(R.id.btnUndo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // Accepting without a network shows the connectivity toast, and the turn stays with the
        // bottom seat.
        assertEquals(game.getString(R.string._TextCrosscheckConnectivity), ShadowToast.getTextOfLatestToast());
        assertTrue(game.isBottomUserTurn);
    }

    @Test
    public void magicChestOpensAfterThreeMinutesAndGivesCoins() {
        PlayingActivity__ game = playNow(10000);
        // The chest is still locked 170 s after the table opens and clickable by 181 s, bracketing
        // the three-minute mark.
        idle(170_000);
        assertFalse(game.findViewById(R.id.ivMagicChest).isClickable());
        idle(11_000);
        assertTrue(game.findViewById(R.id.ivMagicChest).isClickable());
        assertEquals("Collect", ((TextView) game.findViewById(R.id.tvMagicChestTimer)).getText().toString());
        long chips = GamePreferences.getChips();
        game.findViewById(R.id.ivMagicChest).performClick();
        idle(3500);
        // Collecting adds 50 chips and locks the chest again, with the timer restarted.
        assertEquals(chips + 50, GamePreferences.getChips());
        assertFalse(game.findViewById(R.id.ivMagicChest).isClickable());
        // the next chest: 5 minutes
        assertEquals("04:59", ((TextView) game.findViewById(R.id.tvMagicChestTimer)).getText().toString());
    }

    @Test
    public void theChestCountdownStopsWhenTheTableCloses() {
        // Built without an intent; only the chest timer is watched.
        ActivityController<PlayingActivity__> table = Robolectric.buildActivity(PlayingActivity__.class).setup();
        TextView timer = table.get().findViewById(R.id.tvMagicChestTimer);
        idle(2000);
        String shown = timer.getText().toString();
        // After destroy, 200 s of idling must leave the timer text unchanged, so the countdown no
        // longer ticks.
        table.pause().stop().destroy();
        idle(200_000);
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void buyCoinsAndProfileOpenFromTheTable() {
        PlayingActivity__ game = playNow(10000);
        idle(1000);
        game.findViewById(R.id.btnBuyCoin).performClick();
        assertEquals(CoinMarket.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        idle(1000);
        game.findViewById(R.id.ivUserImageBottom).performClick();
        Intent profile = shadowOf(game).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
        // From the table, the profile screen gets "openFromDashboard" false; the default true
        // would fail the check if the extra were absent.
        assertFalse(profile.getBooleanExtra("openFromDashboard", true));
    }

    /**
     * Makes a standalone card from its name string for placing in the center directly.
     */
    private static CardImage card(PlayingActivity__ game, String name) {
        CardImage c = new CardImage(game);
        c.Create(name);
        return c;
    }

    @Test
    public void highestCardOfTheLedSuitTakesTheTrickAndItsPoints() {
        PlayingActivity__ game = playNow(10000);
        // The map key is the seat. Of the three spades the nine outranks the ten and the king, so
        // seat 3 takes the trick; the heart jack does not win because spades were led.
        game.centerFourCards.put(1, card(game, "k-5")); // right leads the king of spades
        game.centerFourCards.put(2, card(game, "l-1")); // a jack of hearts, no trump shown
        game.centerFourCards.put(3, card(game, "k-2")); // the nine of spades
        game.centerFourCards.put(0, card(game, "k-4")); // the ten of spades
        game.chooseWinnerOfHand();
        // jack 3 + nine 2 + ten 1, and 1 for the last trick (all hands are empty)
        assertEquals(7, game.USER_SCORE[3]);
        // All 7 points go to the opponent side and none to the bottom user's side.
        assertEquals(7, game.pointWinsOpponent);
        assertEquals(0, game.pointWinsUser);
    }

    /**
     * Calls handleMessage directly instead of posting, so the event's effects are visible as soon
     * as send returns.
     */
    private static void send(int what) {
        Message m = new Message();
        m.what = what;
        PlayingActivity__.PlayingHandler.handleMessage(m);
    }

    /** A round that ends with the bidding side (bottom 0 or right 1) holding teamPoints. */
    private static void roundEnds(PlayingActivity__ game, int bidder, int bid, int teamPoints) {
        send(EventCodes.EVENT_START_NEW_GAME); // clears the round
        game.HighestBid = bid;
        game.HighestBidSeatIndex = bidder;
        if (bidder == 0) {
            game.BottomUserDeclaredBid = bid;
            game.pointWinsUser = teamPoints;
            game.pointWinsOpponent = 29 - teamPoints;
        } else {
            game.RightUserDeclaredBid = bid;
            game.pointWinsOpponent = teamPoints;
            game.pointWinsUser = 29 - teamPoints;
        }
        send(EventCodes.SHOW_WINNER); // the round's result
    }

    /**
     * Reads the game-point text as "Your : x / Oppo. : y".
     */
    private static String points(PlayingActivity__ game) {
        return ((TextView) game.findViewById(R.id.tvTopUserPointCard)).getText() + " / "
                + ((TextView) game.findViewById(R.id.tvTopOpponentPointCard)).getText();
    }

    @Test
    public void aBidMadeOrMissedMovesTheGamePointsAndSixEndsTheGameWithTheJackpot() {
        PlayingActivity__ game = playNow(10000);
        idle(5000); // the boot is collected, a fifth of it goes to the jackpot
        // Four boots of 100 make 400: a fifth, 80, is the jackpot and the remaining 320 is the win
        // value.
        assertEquals(80, game.JackPotTotalCoins);
        assertEquals(320, game.WinCoinValue);
        long chips = GamePreferences.getChips();
        roundEnds(game, 0, 20, 20);
        assertEquals("Your : 1 / Oppo. : 0", points(game));
        assertEquals(chips + 160, GamePreferences.getChips()); // half the win, the other half is the partner's
        assertTrue(PlayingActivity__.scorecardlist.get(0).getUserWin());
        // A missed bid takes the point back: 1 becomes 0. The same holds for the right seat's 18
        // bid below.
        roundEnds(game, 0, 20, 19);
        assertEquals("Your : 0 / Oppo. : 0", points(game));
        roundEnds(game, 1, 18, 18);
        assertEquals("Your : 0 / Oppo. : 1", points(game));
        roundEnds(game, 1, 18, 17);
        assertEquals("Your : 0 / Oppo. : 0", points(game));
        // Five made bids bring the user side to 5; the sixth reaches 6. That pays half of 320 +
        // 80, 200 chips, and empties the jackpot.
        for (int i = 0; i < 5; i++) roundEnds(game, 0, 16, 16);
        chips = GamePreferences.getChips();
        roundEnds(game, 0, 16, 16);
        assertEquals("Your : 6 / Oppo. : 0", points(game));
        assertEquals(chips + (320 + 80) / 2, GamePreferences.getChips()); // with the jackpot
        assertEquals(0, game.JackPotTotalCoins);

        // Clears every pending handler message and callback, so only the NEW_ROUND_BEGINS sent
        // next decides what shows.
        game.gameHandler.removeCallbacksAndMessages(null);
        send(EventCodes.NEW_ROUND_BEGINS);
        idle(3000);
        Scorecard gameOver = (Scorecard) shownDialog();
        // Continuing from the game-over scorecard starts a new game, with game points at 0 / 0 and
        // no stored rounds.
        gameOver.findViewById(R.id.btnContinueGame).performClick();
        idle(500);
        assertEquals("Your : 0 / Oppo. : 0", points(game)); // a new game
        assertTrue(PlayingActivity__.scorecardlist.isEmpty());
    }

    @Test
    public void tooFewCoinsForTheNextRoundLeadBackToTheDashboard() {
        PlayingActivity__ game = playNow(10000);
        idle(5000);
        game.gameHandler.removeCallbacksAndMessages(null);
        send(EventCodes.NEW_ROUND_BEGINS);
        idle(3000);
        // 399 chips is one short of the 400 four boots of 100 need, so continuing finishes the
        // table and sets isOutOfChips.
        GamePreferences.setChips(399); // under four boots
        ((Scorecard) shownDialog()).findViewById(R.id.btnContinueGame).performClick();
        assertTrue(game.isFinishing());
        assertTrue(GameData.getInstance().isOutOfChips);
    }

    @Test
    public void scorecardAsksForARatingAndRateNowOpensTheStore() {
        PlayingActivity__ game = playNow(10000);
        idle(5000);
        roundEnds(game, 0, 20, 20);
        // With 3 games won, no AlertDialog appears and no ad is flagged as running.
        GamePreferences.setGameWon(3); // the in-app review of play review
        new Scorecard(game).setAppReview(true);
        idle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(GameData.isAdRunning);

        // With 15 games won, an AlertDialog appears. Its positive button marks the app as rated
        // and starts an ACTION_VIEW intent with the market URL for this package.
        GamePreferences.setGameWon(15); // the custom rate dialog
        new Scorecard(game).setAppReview(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(GamePreferences.getIsAppRated());
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + game.getPackageName(), store.getDataString());
    }
}
