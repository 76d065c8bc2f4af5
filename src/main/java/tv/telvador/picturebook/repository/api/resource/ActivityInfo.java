/*
 * Plain holder for one channel's activity data as returned by getChannelActivityInfo: the activity
 * page URL, its background image path and the payment screen background URL. The fields are
 * package-private with getters and setters, and any of them is null when the response leaves it
 * out.
 */
package tv.telvador.picturebook.repository.api.resource;

/**
 * 渠道活动相关信息
 */
public class ActivityInfo {
    /**
     * 渠道活动URL
     */
    String activityUrl;
    /**
     * 渠道活动背景图
     */
    String activityBackPath;

    /*
            支付界面的背景图
     */
    String orderBgUrl;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityBackPath() {
        return activityBackPath;
    }

    public void setActivityBackPath(String activityBackPath) {
        this.activityBackPath = activityBackPath;
    }

    public String getOrderBgUrl() {
        return orderBgUrl;
    }

    public void setOrderBgUrl(String orderBgUrl) {
        this.orderBgUrl = orderBgUrl;
    }

    /**
     * Quotes each string value, so a null field prints as activityUrl='null'.
     */
    @Override
    public String toString() {
        return "ActivityInfo{" +
                "activityUrl='" + activityUrl + '\'' +
                ", activityBackPath='" + activityBackPath + '\'' +
                ", orderBgUrl='" + orderBgUrl + '\'' +
                '}';
    }
}
