/*
 * Filled through setters only. With no getters, the eight package-private fields are read straight
 * off the object when it is sent. Any setter that is never called leaves its field at the Java
 * default: 0 for the numbers and null for the strings.
 */
package tv.telvador.picturebook.repository.bean;

/**
 * 视频（绘本）播放统计数据，作为请求体上传
 */
public class VideoVisitDataInfo {
    String deviceId;
    String channelId;
    String userId;
    String videoName;
    /**
     * A plain int code. The class defines no values for it, so the caller decides what each number
     * means.
     */
    int videoType;
    /**
     * This class states no unit for playTime, durations or visitDate, and toString prints them
     * raw.
     */
    long playTime;
    long durations;
    long visitDate;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setDurations(long durations) {
        this.durations = durations;
    }

    public void setVisitDate(long visitDate) {
        this.visitDate = visitDate;
    }

    @Override
    public String toString() {
        return "VideoVisitDataInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", userId='" + userId + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoType=" + videoType +
                ", playTime=" + playTime +
                ", durations=" + durations +
                ", visitDate=" + visitDate +
                '}';
    }
}
