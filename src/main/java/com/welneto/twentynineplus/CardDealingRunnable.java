/*
 * Runs after a chip view is removed and starts the card-dealing animation on the activity that
 * owns that chip.
 */
package com.welneto.twentynineplus;

class CardDealingRunnable implements Runnable {
    final RemoveViewRunnable removeView;

    CardDealingRunnable(RemoveViewRunnable removeViewRunnable) {
        removeView = removeViewRunnable;
    }

    @Override
    public void run() {
        removeView.chipAnimation.activity.cardDealingAnimation();

    }
}
