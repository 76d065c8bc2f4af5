/*
 * One resource entry shared by the category, exit-page and home lists. omType and vipType are
 * plain ints meant to hold the OM_TYPE_ and VIP_TYPE_ constants, but no setter checks them, so any
 * value from the server passes through. No field carries SerializedName, so JSON keys must match
 * the field names exactly.
 */
package tv.telvador.picturebook.repository.api.resource;

public class CommonResInfo {
    /**
     * VIP_TYPE_FREE 0, VIP_TYPE_LIMIT_FREE 1 and VIP_TYPE_VIP 2 are the vipType codes. A missing
     * vipType keeps the int default 0, which reads as VIP_TYPE_FREE.
     */
    public static final int VIP_TYPE_FREE = 0;
    public static final int VIP_TYPE_LIMIT_FREE = 1;
    public static final int VIP_TYPE_VIP = 2;

    /**
     * The omType codes start at 1, so an omType left at its default 0 matches none of them.
     * IResService.getCategoryRes takes these codes as its category id.
     */
    public static final int OM_TYPE_BOOK = 1;
    public static final int OM_TYPE_STORY = 2;
    public static final int OM_TYPE_SONG = 3;

    private long medalId;
    private int omType;
    private String name;
    private String coverPath;
    private int vipType;
    private String resourceUrl;
    private String buyUrl;
    private long omId;

    public long getMedalId() {
        return medalId;
    }

    public void setMedalId(long medalId) {
        this.medalId = medalId;
    }

    public int getOmType() {
        return omType;
    }

    public void setOmType(int omType) {
        this.omType = omType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public long getOmId() {
        return omId;
    }

    public void setOmId(long omId) {
        this.omId = omId;
    }

    @Override
    public String toString() {
        return "CommonResInfo{" +
                "medalId=" + medalId +
                ", omType=" + omType +
                ", name='" + name + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", vipType=" + vipType +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", buyUrl='" + buyUrl + '\'' +
                ", omId=" + omId +
                '}';
    }
}
