/*
 * Animates a card from its current place to the table slot given by a target view, then hands
 * control to CardPlayListener, which updates the hand, the table and the turn. The card moves,
 * rotates, scales to the activity's SCALE_CENTER and fades in over 400 ms.
 */
package com.welneto.twentynineplus;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

import utility.CardImage;

class CardPlayRunnable implements Runnable {
    final PlayingActivity__ activity;
    final ImageView view;
    final int rotation;
    final int seat;
    final CardImage card;

    CardPlayRunnable(PlayingActivity__ playingActivity, ImageView imageView, int cardRotation, int seatIndex, CardImage cardImage) {
        activity = playingActivity;
        view = imageView;
        rotation = cardRotation;
        seat = seatIndex;
        card = cardImage;
    }

    @Override
    public void run() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.X, view.getX());
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.Y, view.getY());
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, rotation);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, activity.SCALE_CENTER);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, activity.SCALE_CENTER);
        Property<View, Float> alpha = View.ALPHA;
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(alpha, 0, 1);
        PropertyValuesHolder pvhRotationX = PropertyValuesHolder.ofFloat(View.ROTATION_X, activity.RotationX);
        // Fade timing depends on which seat throws the card
        if (seat == PlayingActivity__.topSeatIndex) {
            pvhAlpha = PropertyValuesHolder.ofFloat(alpha, 0, 0, 1);
        } else if (seat == PlayingActivity__.leftSeatIndex) {
            pvhAlpha = PropertyValuesHolder.ofFloat(alpha, 0, 1, 1);
        } else if (seat == PlayingActivity__.rightSeatIndex) {
            pvhAlpha = PropertyValuesHolder.ofFloat(alpha, 0, 0, 1, 1, 1);
        }
        // The card is raised first so it draws over its sibling views, including cards already on
        // the table.
        card.bringToFront();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(card, pvhX, pvhY, pvhRotation, pvhScaleX, pvhScaleY, pvhAlpha, pvhRotationX);
        animator.setDuration(400);
        animator.addListener(new CardPlayListener(this));
        animator.start();
    }


}
