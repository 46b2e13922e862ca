/*
 * Reacts to a card's throw animation. At the start it moves the card from the seat's hand onto the
 * table. At the end it records which card leads the trick, then either scores the trick or posts
 * the next turn. In single-hand mode a trick ends at three table cards, or at two when
 * IsAny2Eliminate() returns true; otherwise it ends when currentTurn equals endTurn.
 */
package com.welneto.twentynineplus;

import android.animation.Animator;
import android.view.View;

import java.util.Iterator;

class CardPlayListener implements Animator.AnimatorListener {
    final CardPlayRunnable cardPlay;

    CardPlayListener(CardPlayRunnable playRunnable) {
        cardPlay = playRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The first card on the table leads the trick
        Iterator<Integer> iterator = cardPlay.activity.centerFourCards.keySet().iterator();
        // Only the first key in the map's iteration order is read before the loop breaks, so the
        // lead seat depends on how that map orders its keys. An empty map leaves TrickSuit,
        // TrickTurn and TrickCard unchanged.
        while (iterator.hasNext()) {
            Integer leadSeat = iterator.next();
            cardPlay.activity.TrickSuit = cardPlay.activity.centerFourCards.get(leadSeat).getSuit();
            cardPlay.activity.TrickTurn = leadSeat;
            cardPlay.activity.TrickCard = cardPlay.activity.centerFourCards.get(leadSeat);
            break;
        }

        cardPlay.card.setX(cardPlay.view.getX());
        cardPlay.card.setY(cardPlay.view.getY());
        if (cardPlay.activity.IsSingleHandSelectedUser) {
            if (cardPlay.activity.centerFourCards.size() == 3 || (cardPlay.activity.centerFourCards.size() == 2 && cardPlay.activity.IsAny2Eliminate()))
                cardPlay.activity.chooseWinnerOfHand();
            else {
                cardPlay.activity.gameHandler.postDelayedClass(new NextTurnEliminateRunnable(this), 0);
            }
        } else
        if (cardPlay.activity.currentTurn == cardPlay.activity.endTurn) {

            cardPlay.activity.chooseWinnerOfHand();

        } else {
            cardPlay.activity.gameHandler.postDelayedClass(new NextTurnRunnable(this), 0);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cardPlay.activity.gameSound.cardPickThrow();
        cardPlay.card.setImage();
        cardPlay.card.setVisibility(View.VISIBLE);
        cardPlay.activity.removeElement_Card(cardPlay.card, PlayingActivity__.mUsers.get(cardPlay.seat).getCards());
        // This is done at start rather than at end, so the table-card count checked in
        // onAnimationEnd already includes this card. A second card from the same seat would
        // replace the first one.
        cardPlay.activity.centerFourCards.put(cardPlay.seat, cardPlay.card);
        cardPlay.activity.discardedCards.add(cardPlay.card);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


}
