/*
 * Accepts a log message and discards it, since print has an empty body.
 */
package utility;

public class Logger {
    public static void print(String logs) {
    }
}
