/*
 * For one suit, lists the ranks, as strings, of the given cards that belong to that suit.
 */
package utility;

import java.util.ArrayList;

public class RemainingList {

    private String suit;
    private ArrayList<String> AvailableCardsString;

    public RemainingList(String suit) {
        this.suit = suit;
        AvailableCardsString = new ArrayList<>();
    }

    /**
     * The same list instance is cleared and refilled on each call, so a list returned earlier
     * changes when this is called again.
     */
    private ArrayList<String> updateList(ArrayList<CardImage> thrownCards) {
        AvailableCardsString.clear();
        for (CardImage cardImage : thrownCards) {
            if (cardImage.getSuit().contentEquals(suit)) {
                AvailableCardsString.add(cardImage.getRank() + "");
            }
        }

        return AvailableCardsString;
    }

    public ArrayList<String> getAvailableCards(ArrayList<CardImage> thrownCards) {
        return updateList(thrownCards);
    }
}
