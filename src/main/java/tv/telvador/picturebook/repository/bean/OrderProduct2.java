package tv.telvador.picturebook.repository.bean;

/**
 * 渠道订购产品
 */
public class OrderProduct2 {
    String tariffId;
    /**
     * Numeric text; the order request parses it with Long.parseLong.
     */
    String setId;
    /**
     * 未选中和选中时的产品图
     */
    String productImage;
    String productImage2;

    public String getTariffId() {
        return tariffId;
    }

    public String getSetId() {
        return setId;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductImage2() {
        return productImage2;
    }
}
