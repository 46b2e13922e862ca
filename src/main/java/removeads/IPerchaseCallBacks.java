/*
 * Declares one callback, EndSkuResponce, with no arguments and no result.
 */
package removeads;

public interface IPerchaseCallBacks {

    void EndSkuResponce();
}
