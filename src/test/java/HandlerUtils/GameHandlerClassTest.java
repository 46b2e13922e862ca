/*
 * Checks that a paused GameHandlerClass holds both due runnables and due messages, then replays
 * them in the order they came due once it is resumed.
 */
package HandlerUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameHandlerClassTest {

    @Test
    public void pauseHoldsRunnablesAndMessagesUntilResumeInOrder() {
        final List<String> ran = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // handleMessage is overridden to record messages in the same list the runnables write to,
        // so one list shows the combined order.
        GameHandlerClass handler = new GameHandlerClass(activity, "test") {
            @Override
            public void handleMessage(Message msg) {
                ran.add("message " + msg.what);
            }
        };
        handler.postDelayedClass(() -> ran.add("before pause"), 0);
        shadowOf(Looper.getMainLooper()).idle();

        handler.pause();
        handler.postDelayedClass(() -> ran.add("first"), 100);
        handler.sendEmptyMessageDelayed(5, 200);
        handler.postDelayedClass(() -> ran.add("last"), 300);
        // By one second all three items (due at 100, 200 and 300 ms) have come due and been held,
        // so only the pre-pause entry is in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("before pause"), ran);

        handler.resume();
        // resume re-sends the held messages through the queue, so they run only when the looper is
        // idled again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("before pause", "first", "message 5", "last"), ran);
    }
}
