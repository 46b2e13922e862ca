/*
 * Plays the trump reveal: the trump image pops in scale, then the playing table shakes. The fly to
 * the button starts from the pop's own listener, so it runs alongside the shake. RoyalPairListener
 * runs once both the pop and the shake are done.
 */
package com.welneto.twentynineplus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

class TrumpRevealRunnable implements Runnable {
    final PlayingActivity__ activity;
    final int[] position;

    TrumpRevealRunnable(PlayingActivity__ playingActivity, int[] position) {
        activity = playingActivity;
        this.position = position;
    }

    @Override
    public void run() {

        // Five scale values over 600 ms give four 150 ms steps: 1.5 at 150 ms, back to 1 at 300,
        // 0.9 at 450 and 1 at 600.
        Animator trumpAnimationX = ObjectAnimator.ofFloat(activity.imageTrump, View.SCALE_X, 1f, 1.5f, 1f, .9f, 1f);
        Animator trumpAnimationY = ObjectAnimator.ofFloat(activity.imageTrump, View.SCALE_Y, 1f, 1.5f, 1f, .9f, 1f);
        AnimatorSet flyShakeAnimateSet = new AnimatorSet();
        flyShakeAnimateSet.playTogether(trumpAnimationX, trumpAnimationY);
        flyShakeAnimateSet.setDuration(600);
        flyShakeAnimateSet.addListener(new TrumpFlyListener(this));

        // Shake the playing table after the trump card pops
        AnimatorSet playingTableAnimationSet = new AnimatorSet();
        playingTableAnimationSet.setDuration(150);
        // Nine angles in 150 ms make eight swings of about 19 ms each, at most 2 degrees either
        // way.
        Animator animator = ObjectAnimator.ofFloat(activity.findViewById(R.id.frmPlayingTable), View.ROTATION, 0f, 2f, 0f, -2f, 0f, 2f, 0f, -2f, 0f);
        playingTableAnimationSet.playSequentially(animator);
        playingTableAnimationSet.setInterpolator(new LinearInterpolator());


        AnimatorSet parentAnimationSet = new AnimatorSet();
        parentAnimationSet.playSequentially(flyShakeAnimateSet, playingTableAnimationSet);
        parentAnimationSet.start();
        parentAnimationSet.addListener(new RoyalPairListener(this));

    }


}
