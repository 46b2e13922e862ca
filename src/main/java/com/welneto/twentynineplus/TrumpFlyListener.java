/*
 * Drives the trump image through the pop animation built in TrumpRevealRunnable. When the pop
 * starts, it places the image at the stored position and shows it. When the pop ends, it flies the
 * image to the trump button over 600 ms, then hands off to TrumpFlyEndListener.
 */
package com.welneto.twentynineplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class TrumpFlyListener extends AnimatorListenerAdapter {
    final TrumpRevealRunnable reveal;

    TrumpFlyListener(TrumpRevealRunnable trumpRevealRunnable) {
        reveal = trumpRevealRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int[] location = new int[2];
        View buttonToFlyAt = reveal.activity.findViewById(R.id.btnTrump);
        // The target comes from the button's window coordinates, read when the pop ends so they
        // reflect the layout at that moment.
        buttonToFlyAt.getLocationInWindow(location);
        Animator animX = ObjectAnimator.ofFloat(reveal.activity.imageTrump, View.X, location[0]);
        Animator animY = ObjectAnimator.ofFloat(reveal.activity.imageTrump, View.Y, location[1]);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        set.setDuration(600);
        set.addListener(new TrumpFlyEndListener(this));
        set.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        reveal.activity.imageTrump.setX(reveal.position[0]);
        reveal.activity.imageTrump.setY(reveal.position[1]);
        reveal.activity.imageTrump.setVisibility(View.VISIBLE);
    }


}
