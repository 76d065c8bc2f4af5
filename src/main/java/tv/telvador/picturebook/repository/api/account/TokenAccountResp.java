/*
 * Pairs a token status code with the account it belongs to; without setters, only same-package
 * code or reflection fills these fields.
 */
package tv.telvador.picturebook.repository.api.account;

/**
 * token 对应的用户信息，tokenStatus 为 -1 时 token 已失效
 */
public class TokenAccountResp {
    int tokenStatus;
    AccountInfoResp userInfo;

    public int getTokenStatus() {
        return tokenStatus;
    }

    public AccountInfoResp getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        return "TokenAccountResp{" +
                "tokenStatus=" + tokenStatus +
                ", userInfo=" + userInfo +
                '}';
    }
}
