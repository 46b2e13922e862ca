package HandlerUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Main-looper handler of a game screen. While paused, every runnable and message that comes due
 * is held; resume() sends them again in the order they came due, so none is dropped.
 */
public class GameHandlerClass extends Handler {

    private final String name;
    private boolean isPaused = false;
    private final ArrayList<Message> heldMessages = new ArrayList<>();

    public GameHandlerClass(Activity activity, String name) {
        super(Looper.getMainLooper());
        this.name = name;
    }

    public void postDelayedClass(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
        ArrayList<Message> messages = new ArrayList<>(heldMessages);
        heldMessages.clear();
        for (Message message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (isPaused) {
            heldMessages.add(Message.obtain(msg));
            return;
        }
        super.dispatchMessage(msg);
    }

    @Override
    public String toString() {
        return name;
    }
}
