package billing;

import com.android.billingclient.api.f_2;

/**
 * One item of a store: its product id, the chips, coins or diamonds it grants (one number, read
 * under each of those names), the price text shown, its image and the store's product details.
 * The details are null when the store gave none, and callers then refuse to start a purchase.
 */
public class CoinItem {
    private final String productId;
    private final long amount;
    private final String price;
    private final int imageRes;
    private final f_2 details;

    public CoinItem(String productId, long amount, String price, int imageRes, f_2 details) {
        this.productId = productId;
        this.amount = amount;
        this.price = price;
        this.imageRes = imageRes;
        this.details = details;
    }

    public String getProductId() {
        return productId;
    }

    public long getAmount() {
        return amount;
    }

    public long getChips() {
        return amount;
    }

    public long getCoins() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public int getImageRes() {
        return imageRes;
    }

    public f_2 getDetails() {
        return details;
    }

    public f_2 getSkuDetails() {
        return details;
    }
}
