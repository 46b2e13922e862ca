/*
 * Pairs a card string with an isadded flag that is false on creation; both fields have a getter
 * and a setter.
 */
package robotClass;

public class DiscardedCard {
    String string;
    boolean isadded = false;

    public DiscardedCard(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public boolean isIsadded() {
        return isadded;
    }

    public void setIsadded(boolean isadded) {
        this.isadded = isadded;
    }

    public void setString(String string) {
        this.string = string;
    }
}
