/*
 * Holds account fields from a response. The fields are package-private and have getters but no
 * setters, so only same-package code or reflection can set them.
 */
package tv.telvador.picturebook.repository.api.account;

/**
 * 用户信息
 */
public class AccountInfoResp {
    String id;
    String token;
    String nickName;
    String headPath;
    /**
     * 1 为 VIP
     */
    int vip;
    /**
     * VIP 到期时间，毫秒
     */
    long vipEnd;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public int getVip() {
        return vip;
    }

    public long getVipEnd() {
        return vipEnd;
    }

    @Override
    public String toString() {
        // The token is printed in full, so logging this object writes the token to the log.
        return "AccountInfoResp{" +
                "id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headPath='" + headPath + '\'' +
                ", vip=" + vip +
                ", vipEnd=" + vipEnd +
                '}';
    }
}
