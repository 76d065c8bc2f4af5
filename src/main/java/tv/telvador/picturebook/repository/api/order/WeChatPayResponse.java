/*
 * Carries one string from the order response, read through its getter.
 */
package tv.telvador.picturebook.repository.api.order;

/**
 * 微信支付下单结果，code_url 用于生成支付二维码
 */
public class WeChatPayResponse {
    String code_url;

    public String getCode_url() {
        return code_url;
    }
}
