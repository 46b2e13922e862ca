/*
 * Clears the chip of a finished ChipAnimationRunnable. When that chip was marked to deal next, it
 * posts CardDealingRunnable 200 ms later.
 */
package com.welneto.twentynineplus;

import android.view.View;
import android.view.ViewGroup;

class RemoveViewRunnable implements Runnable {
    final ChipAnimationRunnable chipAnimation;

    RemoveViewRunnable(ChipAnimationRunnable chipAnimationRunnable) {
        chipAnimation = chipAnimationRunnable;
    }

    @Override
    public void run() {
        chipAnimation.chip.setVisibility(View.GONE);
        ViewGroup vg = (ViewGroup) chipAnimation.chip.getParent();
        try {
            // A chip with no parent makes this call throw; the catch then prints the error and
            // skips the dealing step.
            vg.removeView(chipAnimation.chip);

            if (chipAnimation.dealNext) {
                if (chipAnimation.activity.gameHandler != null) {
                    chipAnimation.activity.gameHandler.postDelayedClass(new CardDealingRunnable(this), 200);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
