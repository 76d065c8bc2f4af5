/*
 * Callback reporting a paid order's number and its event type code.
 */
package tv.telvador.picturebook.xgpush;

public interface OrderCallback {
    void paySuccess(String orderNo, String eventTypeCode);
}
