/*
 * Serves only as a request body to write to: every field has a setter and none has a getter, so
 * the values leave this object only through reflection-based serialization or same-package code.
 */
package tv.telvador.picturebook.repository.bean;

/**
 * 应用访问统计数据，作为请求体上传
 */
public class AppVisitDataInfo {
    String userId;
    int isVip;
    String deviceId;
    String channelId;
    /**
     * 进入和退出时间，毫秒
     */
    long visitTime;
    /**
     * Both times are in milliseconds, so exitTime minus visitTime is the stay length; for example,
     * 5000 and 65000 give 60000 ms, one minute.
     */
    long exitTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    @Override
    public String toString() {
        return "AppVisitDataInfo{" +
                "userId='" + userId + '\'' +
                ", isVip=" + isVip +
                ", deviceId='" + deviceId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", visitTime=" + visitTime +
                ", exitTime=" + exitTime +
                '}';
    }
}
