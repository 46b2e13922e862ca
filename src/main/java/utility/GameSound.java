/*
 * Plays the game's short sound effects. The single instance is built from the application context
 * on the first getInstance call. The constructor loads eight raw clips into a SoundPool that
 * allows four streams at once and keeps their sample ids. Each public method hands one id to play,
 * which checks the sound setting on every call, so switching it off silences the next sound at
 * once.
 */
package utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.welneto.twentynineplus.R;

/**
 * The game's sound effects, loaded once into a SoundPool; every call is silent while the sound
 * setting (GamePreferences.getSound) is off.
 */
public class GameSound {

    private static GameSound instance;
    private final SoundPool soundPool;
    private final int buttonClick, coinCollection, handWinner, cardDistribute, cardThrow, chat,
            magicChestFull, winner;

    private GameSound(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        buttonClick = soundPool.load(context, R.raw.buttonclick, 1);
        coinCollection = soundPool.load(context, R.raw.coincollection, 1);
        handWinner = soundPool.load(context, R.raw.handwinner, 1);
        cardDistribute = soundPool.load(context, R.raw.carddistribute, 1);
        cardThrow = soundPool.load(context, R.raw.cardthrow, 1);
        chat = soundPool.load(context, R.raw.sound_bid_chat, 1);
        magicChestFull = soundPool.load(context, R.raw.magicboxfull, 1);
        winner = soundPool.load(context, R.raw.winner, 1);
    }

    /**
     * synchronized so two first calls on different threads can't build two pools; the application
     * context keeps the singleton from holding on to an activity.
     */
    public static synchronized GameSound getInstance(Context context) {
        if (instance == null) {
            instance = new GameSound(context.getApplicationContext());
        }
        return instance;
    }

    private void play(int soundId) {
        if (GamePreferences.getSound()) {
            // Left and right volume 1, priority 1, loop 0 (play once), rate 1 (normal speed).
            // SoundPool loads asynchronously, so a call made before a clip has loaded plays
            // nothing.
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    public void buttonClick() {
        play(buttonClick);
    }

    public void CoinCollection() {
        play(coinCollection);
    }

    public void HandWinner() {
        play(handWinner);
    }

    public void cardDistribute() {
        play(cardDistribute);
    }

    public void cardPickThrow() {
        play(cardThrow);
    }

    public void chatSound() {
        play(chat);
    }

    public void magicChestFull() {
        play(magicChestFull);
    }

    public void winner() {
        play(winner);
    }
}
