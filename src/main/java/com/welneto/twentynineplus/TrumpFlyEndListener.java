/*
 * Finishes the trump card's flight: it hides the flying image, shows the chosen suit from
 * StringCard, rearranges the cards and makes them clickable again.
 */
package com.welneto.twentynineplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TrumpFlyEndListener extends AnimatorListenerAdapter {
    final TrumpFlyListener flyListener;

    TrumpFlyEndListener(TrumpFlyListener trumpFlyListener) {
        flyListener = trumpFlyListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        flyListener.reveal.activity.imageTrump.setVisibility(View.INVISIBLE);
        flyListener.reveal.activity.setSuitDrwable(flyListener.reveal.activity.StringCard);
        flyListener.reveal.activity.ReArrangeCards(300);
        flyListener.reveal.activity.setCardClickable(1);
        // The undo button background is set only when it is the bottom user's turn.
        if (flyListener.reveal.activity.isBottomUserTurn) {
            flyListener.reveal.activity.setUndoButtonBg(0);
        }
    }
}
