/*
 * Holds an upgrade-check result read only through getters, with values set by same-package code or
 * reflection. needUpdate and forceUpdate are separate booleans, and nothing in this class makes
 * forceUpdate imply needUpdate.
 */
package tv.telvador.picturebook.repository.api.upgrade;

/**
 * 升级检测结果
 */
public class UpgradeResp {
    boolean needUpdate;
    boolean forceUpdate;
    /**
     * 最后一段为渠道号，例如 V2.3.0.channel
     */
    String latestVersion;
    String description;
    /**
     * 安装包的 md5（十六进制）和相对下载地址
     */
    String md5;
    /**
     * The address is relative, so callers must join it to a base before downloading.
     */
    String url;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UpgradeResp{" +
                "needUpdate=" + needUpdate +
                ", forceUpdate=" + forceUpdate +
                ", latestVersion='" + latestVersion + '\'' +
                ", description='" + description + '\'' +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
