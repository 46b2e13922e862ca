/*
 * Checks which card ThrowRobotCard picks for a robot seat on a freshly built playing activity.
 * Each case gives the trump, whether it is shown, the cards already on the table by seat, and the
 * robot's hand. Cards are CardImage objects made from their string names. The answer is compared
 * by its name from getCardsParam.
 */
package robotClass;

import static org.junit.Assert.assertEquals;

import com.welneto.twentynineplus.PlayingActivity__;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import utility.CardImage;
import utility.GamePreferences;

/** The right seat's robot (seat 1) choosing its card; the bottom seat (0) won the bid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ThrowRobotCardTest {
    private PlayingActivity__ game;

    @Before
    public void table() {
        game = Robolectric.buildActivity(PlayingActivity__.class).setup().get();
    }

    /**
     * Makes one CardImage per name, in the order given, so the hand order matches the arguments.
     */
    private ArrayList<CardImage> cards(String... names) {
        ArrayList<CardImage> list = new ArrayList<>();
        for (String name : names) {
            CardImage c = new CardImage(game);
            c.Create(name);
            list.add(c);
        }
        return list;
    }

    /**
     * The robot sits at seat 1 and seat 0 is the bidder. A led card, if any, goes on the table
     * under seat 0's key. The table is not cleared, which is fine because each test builds a new
     * activity.
     */
    private String robotPlays(boolean trumpShown, String led, String... hand) {
        if (led != null) game.centerFourCards.put(0, cards(led).get(0));
        return new ThrowRobotCard(game, 1, cards(hand), trumpShown, 0).BestCardtothrow().getCardsParam();
    }

    /** The bidder's robot at seat, trump hidden, after the table's cards played from seat 0 on. */
    private String bidderPlays(int seat, String[] table, String... hand) {
        // Cleared because one test calls this several times on the same game, and cards from an
        // earlier call would stay on the table.
        game.centerFourCards.clear();
        for (int s = 0; s < table.length; s++) game.centerFourCards.put(s, cards(table[s]).get(0));
        return new ThrowRobotCard(game, seat, cards(hand), false, seat).BestCardtothrow().getCardsParam();
    }

    @Test
    public void theBidderFollowingItsHiddenTrumpUnderTheJackKeepsKingAndQueen() {
        GamePreferences.set_trump("k");
        // The same hand gives the same card whether the bidder plays second, third or fourth.
        assertEquals("k-3", bidderPlays(1, new String[]{"k-1"}, "k-3", "k-5", "k-6")); // second
        assertEquals("k-3", bidderPlays(2, new String[]{"k-4", "k-1"}, "k-3", "k-5", "k-6")); // third
        assertEquals("k-3", bidderPlays(3, new String[]{"k-4", "k-8", "k-1"}, "k-3", "k-5", "k-6")); // fourth
    }

    @Test
    public void leadsTheJackOfAShortSuit() {
        assertEquals("k-1", robotPlays(false, null, "c-8", "k-1", "k-8", "l-6"));
    }

    @Test
    public void followsSuitWithItsLowestCardUnderTheJack() {
        assertEquals("k-8", robotPlays(false, "k-1", "l-1", "k-2", "k-8", "c-3"));
    }

    @Test
    public void trumpsWhenOutOfTheLedSuit() {
        // The trump is read from GamePreferences, so it is set before the robot is asked.
        GamePreferences.set_trump("l");
        assertEquals("l-8", robotPlays(true, "k-5", "c-1", "l-3", "l-8"));
    }

    @Test
    public void discardsAPointlessCardWhenOutOfTheLedSuitWithoutTrump() {
        assertEquals("c-8", robotPlays(false, "k-5", "l-1", "f-4", "c-8"));
    }
}
