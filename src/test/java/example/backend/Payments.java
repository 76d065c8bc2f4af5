package example.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test code only: the payment provider's notice that an order of the backend stand-in was paid.
 * The stand-in itself keeps every order unpaid.
 */
public final class Payments {

    private Payments() {
    }

    /** Marks the order paid, makes its user VIP and returns the PAY_SUCCESS push content. */
    public static String markOrderPaid(BackendServer server, String outTradeNo) {
        synchronized (server) {
            BackendServer.Order order = server.mOrders.get(outTradeNo);
            order.paid = true;
            BackendServer.Product product = null;
            for (BackendServer.Product p : server.mData.products) {
                if (p.tariffId.equals(order.tariffId)) product = p;
            }
            BackendServer.User user = server.mUsers.get(order.userId);
            user.vip = 1;
            user.vipEnd = Math.max(user.vipEnd, System.currentTimeMillis()) + product.days * 86400000L;
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("typeCode", order.tariffId);
            push.put("outTradeNo", outTradeNo);
            push.put("userId", user.id);
            push.put("vip", user.vip);
            push.put("vipEnd", user.vipEnd);
            return server.mGson.toJson(push);
        }
    }
}
