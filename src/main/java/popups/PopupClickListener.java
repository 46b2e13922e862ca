/*
 * A single-method callback, with no arguments, for popup click events.
 */
package popups;

public interface PopupClickListener {
    void onClick();
}
