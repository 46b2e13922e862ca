/*
 * Shows a chip image sliding vertically between points GameData.getScreenHeight(40) apart, and
 * settles that seat's coin change as the slide starts. After 2000 ms, matching the slide, it posts
 * RemoveViewRunnable, which removes the chip and may start dealing.
 */
package com.welneto.twentynineplus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import utility.GameData;
import utility.GamePreferences;

class ChipAnimationRunnable implements Runnable {
    final int x;
    final int y;
    final PlayingActivity__ activity;
    final ImageView chip;
    final boolean fromTop, dealNext;
    final int seat;
    final long amount;

    ChipAnimationRunnable(PlayingActivity__ activity, ImageView imageView, int chipX, boolean isFromTop, int chipY, int seatIndex, long chipAmount, boolean dealAfter) {
        this.activity = activity;
        this.chip = imageView;
        this.x = chipX;
        this.fromTop = isFromTop;
        this.y = chipY;
        this.seat = seatIndex;
        this.amount = chipAmount;
        this.dealNext = dealAfter;
    }

    @Override
    public void run() {
        chip.setVisibility(View.VISIBLE);
        // Centers the chip horizontally on x. The half width uses integer division, so a 41-pixel
        // chip is shifted left by 20.
        chip.setX(x - chip.getWidth() / 2);
        Animator chipAnimationY;
        if (fromTop) {
            chip.setY(y);
            chipAnimationY = ObjectAnimator.ofFloat(chip, View.TRANSLATION_Y, y + GameData.getScreenHeight(40));
        } else {
            chip.setY(y + GameData.getScreenHeight(40));
            chipAnimationY = ObjectAnimator.ofFloat(chip, View.TRANSLATION_Y, y);
        }

        // Alpha runs from 1 to 1, keeping the chip fully opaque for the whole slide.
        Animator chipAlphaAnimation = ObjectAnimator.ofFloat(chip, View.ALPHA, 1, 1);
        AnimatorSet chipAnimation = new AnimatorSet();
        chipAnimation.playTogether(chipAnimationY, chipAlphaAnimation);
        chipAnimation.setInterpolator(new LinearInterpolator());
        chipAnimation.setDuration(2000);
        chipAnimation.start();
        // Coins change when the slide starts, not when it ends. For the bottom seat the stored
        // chip count is updated first and the user's coin is copied from it. For example, 500
        // chips with amount -100 leaving the seat becomes 400, because the absolute value is
        // subtracted.
        if (!fromTop) {

            if (seat == PlayingActivity__.bottomSeatIndex) {
                GamePreferences.setChips((GamePreferences.getChips() - Math.abs(amount)));
                PlayingActivity__.mUsers.get(seat).setCoin(GamePreferences.getChips());
            } else {
                PlayingActivity__.mUsers.get(seat).deductCoin(-amount);
            }
        } else {
            if (seat == PlayingActivity__.bottomSeatIndex) {
                GamePreferences.setChips((GamePreferences.getChips() + amount));
                PlayingActivity__.mUsers.get(seat).setCoin(GamePreferences.getChips());
            } else {
                PlayingActivity__.mUsers.get(seat).addCoin(amount);
            }
        }

        // With no handler, the chip stays on screen and no dealing follows.
        if (activity.gameHandler != null) {
           activity.gameHandler.postDelayedClass(new RemoveViewRunnable(this), 2000);
        }

    }



}
