/*
 * An ImageView that also holds one playing card as a suit letter and an integer rank, and moves
 * between the text form "suit-rank" and the drawn face. Create or InitCard parse that text, and
 * setImage finds the text in stringCards29 and shows the drawable at the same index of
 * imageCards29. Equality tests use suit and rank rather than view identity, and compareTo orders a
 * hand by suit code, then by rank.
 */
package utility;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welneto.twentynineplus.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CardImage extends ImageView implements Comparable<CardImage>{

    public static final int CHARCAT_INT = 0;
    public static final int FULLI_INT = 1;
    public static final int LAAL_INT = 2;
    public static final int KALLI_INT = 3;
    public static final int JOKER_INT = 4;

    private int cardRank;
    private String cardSuit;
    public CardImage(Context context) {
        super(context);
    }
    /**
     * Parallel to stringCards29: entry i here is the face for text entry i there, so "l-3" at
     * index 10 shows R.drawable.l1. Both arrays must keep the same order and length.
     */
    public static int[] imageCards29 = {
            R.drawable.k11, R.drawable.k9, R.drawable.k1, R.drawable.k10,
            R.drawable.k13, R.drawable.k12, R.drawable.k8, R.drawable.k7,
            R.drawable.l11, R.drawable.l9, R.drawable.l1, R.drawable.l10,
            R.drawable.l13, R.drawable.l12, R.drawable.l8, R.drawable.l7,
            R.drawable.f11, R.drawable.f9, R.drawable.f1, R.drawable.f10,
            R.drawable.f13, R.drawable.f12, R.drawable.f8, R.drawable.f7,
            R.drawable.c11, R.drawable.c9, R.drawable.c1, R.drawable.c10,
            R.drawable.c13, R.drawable.c12, R.drawable.c8, R.drawable.c7
    };

    public static String[] stringCards29 = {
            "k-1", "k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8",
            "l-1", "l-2", "l-3", "l-4", "l-5", "l-6", "l-7", "l-8",
            "f-1", "f-2", "f-3", "f-4", "f-5", "f-6", "f-7", "f-8",
            "c-1", "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8"
    };

    /**
     * Removes null entries from the caller's list in place, stepping i back after each removal so
     * the next element is not skipped. It then matches on toString, so a different view with the
     * same suit and rank counts as contained.
     */
    public static boolean ContainsCard(ArrayList<CardImage> cards, CardImage cardImage){
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) == null) {
                cards.remove(cards.get(i));
                i--;
            }
        }
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).toString().equals(cardImage.toString())) {
                return true;
            }
        }
        return false;
    }

    public boolean Compare(CardImage cardImage) {
        return cardImage!= null && (this.getRank() == cardImage.getRank() && this.getSuitInt() == cardImage.getSuitInt());
    }

    /**
     * Expects text such as "f-4", which gives suit "f" and rank 4. Besides setting the card, it
     * makes the view visible and opaque, shows the face and clears any background.
     */
    public void Create(String cardsString) {
        String[] str = cardsString.split("-");
        setSuit(str[0]);
        setRank(Integer.parseInt(str[1]));
        setVisibility(VISIBLE);
        setAlpha(1.0f);
        setImage();
        setBackgroundResource(0);
    }

    public String GetCardString() {
        return getSuit() + "-" + getRank();
    }

    /**
     * Same parsing as Create, but the view's look is left untouched.
     */
    public void InitCard(String cardsString) {
        String[] str = cardsString.split("-");
        setSuit(str[0]);
        setRank(Integer.parseInt(str[1]));
    }

    public String getCardsParam() {
        return cardSuit + "-" + cardRank;
    }

    public int getRank() {
        return cardRank;
    }

    public String getSuit() {
        return cardSuit;
    }

    /**
     * Maps the suit letter to the suit constants; any other letter gives -1.
     */
    public int getSuitInt() {
        if(cardSuit.contentEquals("k")){
            return KALLI_INT;
        } else if(cardSuit.contentEquals("l")){
            return LAAL_INT;
        } else if(cardSuit.contentEquals("f")){
            return FULLI_INT;
        } else if(cardSuit.contentEquals("c")){
            return CHARCAT_INT;
        } else if(cardSuit.contentEquals("j")){
            return JOKER_INT;
        }
        return -1;
    }

    public void setImage() {
        String cardVal = GetCardString();
        // Card text not listed in stringCards29 gives -1 here, and the array access below then
        // throws.
        int cardPosInImageArray = Arrays.asList(stringCards29).indexOf(cardVal);
        setImageResource(imageCards29[cardPosInImageArray]);
    }

    public void setImageBlind() {
        setImageResource(R.drawable.blindcard);
    }

    public void setRank(int cardRank) {
        this.cardRank = cardRank;
    }

    public void setSuit(String cardSuit) {
        this.cardSuit = cardSuit;
    }

    @Override
    public String toString() {
        return cardSuit + "-" + cardRank;
    }

    /**
     * A higher suit code sorts first, so a KALLI_INT (3) card comes before a CHARCAT_INT (0) card.
     * Within one suit, the card with the lower rank sorts first.
     */
    @Override
    public int compareTo(@NonNull CardImage card) {
        if (getSuitInt() > card.getSuitInt()) {
            return -1;
        } else if (getSuitInt() < card.getSuitInt()) {
            return 1;
        } else {
            return getRank() >= card.getRank()?  1 : -1;
        }
    }

}
