/*
 * Holds short string keys for a spin message, a seat index, cards and data.
 */
package utility;

public class Parameters {

    public final static String SpinMsg = "sm";
    public final static String SeatIndex = "si";
    public final static String Cards = "c";
    public final static String Data = "data";
}
