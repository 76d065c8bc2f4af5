/*
 * A read-only view of a payment-success push. The test helper that builds this json uses the keys
 * typeCode, outTradeNo, userId, vip and vipEnd, which match these field names.
 */
package tv.telvador.picturebook.xgpush;

/**
 * 支付成功推送的消息内容（json）
 */
public class LoginSuccessXgPushContent {
    /**
     * That helper puts the tariff id of the paid product here.
     */
    String typeCode;
    String outTradeNo;
    String userId;
    /**
     * Set to 1 on payment, matching User.vipLevel, where 1 means VIP.
     */
    int vip;
    /**
     * VIP 到期时间，毫秒
     */
    long vipEnd;

    public String getTypeCode() {
        return typeCode;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getUserId() {
        return userId;
    }

    public int getVip() {
        return vip;
    }

    public long getVipEnd() {
        return vipEnd;
    }

    @Override
    public String toString() {
        return "LoginSuccessXgPushContent{" +
                "typeCode='" + typeCode + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", userId='" + userId + '\'' +
                ", vip=" + vip +
                ", vipEnd=" + vipEnd +
                '}';
    }
}
