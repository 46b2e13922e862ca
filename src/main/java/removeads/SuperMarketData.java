/*
 * Holds one store item: id, chip count, price text, image resource id and its ProductDetails. All
 * values are set in the constructor, and the class has no setters.
 */
package removeads;

import com.android.billingclient.api.ProductDetails;

public class SuperMarketData {

    private long chips;
    private String id;
    private String price;
    private int StackImageID;
    /**
     * StartPurchase rejects an item whose details are null; these details are what the purchase
     * flow is launched with.
     */
    protected ProductDetails skuDetails;



    public SuperMarketData(String id, long chips, String price, int stackImageID, ProductDetails skuData) {
        this.id = id;
        this.price = price;
        this.chips = chips;
        StackImageID = stackImageID;
        this.skuDetails = skuData;

    }

    public String getPrice() {
        return price;
    }

    public long getChips() {
        return chips;
    }

    public int getStackImageID() {
        return StackImageID;
    }

    public ProductDetails getSkuDetails() {
        return skuDetails;
    }

    public String getId() {
        return id;
    }



}
