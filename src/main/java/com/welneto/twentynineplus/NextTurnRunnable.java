/*
 * Advances the turn after a thrown card in normal play, using the thrower's seat to set the
 * activity's currentTurn: right is followed by top, top by left, and left by bottom.
 */
package com.welneto.twentynineplus;

import android.os.Message;

import utility.EventCodes;

import org.json.JSONException;
import org.json.JSONObject;

class NextTurnRunnable implements Runnable {
    final CardPlayListener listener;

    NextTurnRunnable(CardPlayListener cardPlayListener) {
        listener = cardPlayListener;
    }


    @Override
    public void run() {
        // No eliminated seat is skipped here, and a card from the bottom seat leaves currentTurn
        // as it was.
        if (PlayingActivity__.rightSeatIndex == listener.cardPlay.seat) {
            listener.cardPlay.activity.currentTurn = PlayingActivity__.topSeatIndex;
        } else if (PlayingActivity__.topSeatIndex == listener.cardPlay.seat) {
            listener.cardPlay.activity.currentTurn = PlayingActivity__.leftSeatIndex;
        } else if (PlayingActivity__.leftSeatIndex == listener.cardPlay.seat) {
            listener.cardPlay.activity.currentTurn = PlayingActivity__.bottomSeatIndex;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("si", listener.cardPlay.activity.currentTurn);
            Message message = new Message();
            message.obj = jsonObject;
            // Sends the next seat to PlayingHandler as USER_TURN_START, under "si".
            message.what = EventCodes.USER_TURN_START;
            PlayingActivity__.PlayingHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
