/*
 * Fires when the whole trump reveal sequence ends and opens the royal pair popup for the first
 * seat flagged in RoyalPair, checking top, bottom, left, then right.
 */
package com.welneto.twentynineplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import utility.GamePreferences;

class RoyalPairListener extends AnimatorListenerAdapter {
    final TrumpRevealRunnable reveal;

    RoyalPairListener(TrumpRevealRunnable trumpRevealRunnable) {
        reveal = trumpRevealRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Only one popup opens even if several seats are flagged, and none opens if no flag is
        // set.
        if (reveal.activity.RoyalPair[PlayingActivity__.topSeatIndex]) {
            reveal.activity.openPopUp_RoyalPair(PlayingActivity__.mUsers.get(PlayingActivity__.topSeatIndex).getName() + " GOT ROYAL PAIR", PlayingActivity__.topSeatIndex);
        } else if (reveal.activity.RoyalPair[PlayingActivity__.bottomSeatIndex]) {
            // The bottom seat's name comes from GamePreferences rather than from mUsers.
            reveal.activity.openPopUp_RoyalPair(GamePreferences.getUsername() + " GOT ROYAL PAIR", PlayingActivity__.bottomSeatIndex);
        } else if (reveal.activity.RoyalPair[PlayingActivity__.leftSeatIndex]) {
            reveal.activity.openPopUp_RoyalPair(PlayingActivity__.mUsers.get(PlayingActivity__.leftSeatIndex).getName() + " GOT ROYAL PAIR", PlayingActivity__.leftSeatIndex);
        } else if (reveal.activity.RoyalPair[PlayingActivity__.rightSeatIndex]) {
            reveal.activity.openPopUp_RoyalPair(PlayingActivity__.mUsers.get(PlayingActivity__.rightSeatIndex).getName() + " GOT ROYAL PAIR", PlayingActivity__.rightSeatIndex);
        }
    }
}
