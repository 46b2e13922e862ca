/*
 * Chooses whose turn follows the card just thrown, using the seat stored on the CardPlayRunnable
 * behind the listener. It writes that seat to the activity's currentTurn before messaging the
 * handler. The base rotation is right, then top, then left, then bottom.
 */
package com.welneto.twentynineplus;

import android.os.Message;

import utility.EventCodes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks the next seat in single-hand mode, skipping an eliminated seat. It sends that seat to
 * PlayingHandler as USER_TURN_START under "si".
 */
class NextTurnEliminateRunnable implements Runnable {
    final CardPlayListener listener;

    NextTurnEliminateRunnable(CardPlayListener cardPlayListener) {
        listener = cardPlayListener;
    }


    @Override
    public void run() {
        // A card from the bottom seat matches no branch, so currentTurn keeps its earlier value.
        if (PlayingActivity__.rightSeatIndex == listener.cardPlay.seat) {
            listener.cardPlay.activity.currentTurn = PlayingActivity__.topSeatIndex;
        } else if (PlayingActivity__.topSeatIndex == listener.cardPlay.seat) {
            listener.cardPlay.activity.currentTurn = PlayingActivity__.leftSeatIndex;
        } else if (PlayingActivity__.leftSeatIndex == listener.cardPlay.seat) {
            listener.cardPlay.activity.currentTurn = PlayingActivity__.bottomSeatIndex;
        }
        // Skip over an eliminated seat
        if (listener.cardPlay.activity.IsEliminate[PlayingActivity__.topSeatIndex]) {
            if (PlayingActivity__.rightSeatIndex == listener.cardPlay.seat) {
                listener.cardPlay.activity.currentTurn = PlayingActivity__.leftSeatIndex;
            }
        } else {
            if (listener.cardPlay.activity.IsEliminate[PlayingActivity__.leftSeatIndex]) {
                if (PlayingActivity__.topSeatIndex == listener.cardPlay.seat) {
                    listener.cardPlay.activity.currentTurn = PlayingActivity__.bottomSeatIndex;
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("si", listener.cardPlay.activity.currentTurn);
            Message message = new Message();
            message.obj = jsonObject;
            message.what = EventCodes.USER_TURN_START;
            PlayingActivity__.PlayingHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
