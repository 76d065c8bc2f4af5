/*
 * A mutable record of one upgrade: its version, whether it is forced, a description and the path
 * of the package. Unlike the read-only response beans, each field has a setter, so a caller can
 * build the record step by step.
 */
package tv.telvador.picturebook.repository.bean;

/**
 * 升级信息，安装包已下载到 versionPath
 */
public class UpgradeInfo {
    String version;
    /**
     * Defaults to false, so an UpgradeInfo built without setForce counts as not forced.
     */
    boolean force;
    String description;
    String versionPath;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public void setVersionPath(String versionPath) {
        this.versionPath = versionPath;
    }

    /**
     * Prints all four fields, including the path.
     */
    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "version='" + version + '\'' +
                ", force=" + force +
                ", description='" + description + '\'' +
                ", versionPath='" + versionPath + '\'' +
                '}';
    }
}
