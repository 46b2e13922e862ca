/*
 * Callback base whose three hooks do nothing; subclasses override only the ones they need.
 */
package utility;

public abstract class EventListener {
    public void onUpdate() {
    }
    public void onStart() {
    }
    public void onEnd() {
    }
}
