/*
 * A read-only pair of a version string and its description. Nothing here compares versions, so the
 * comparison with the current version is the caller's job.
 */
package tv.telvador.picturebook.repository.bean;

/**
 * 渠道版本信息，version 与当前版本不同时提示更新
 */
public class UpdateInfo {
    String version;
    String description;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "version='" + version + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
