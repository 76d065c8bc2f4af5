/*
 * Declares a teardown hook and a settable pay-success flag.
 */
package tv.telvador.picturebook.account;

public interface AccountService {
    void destroy();
    void setPaySuccess(Boolean paySuccess);
    Boolean isPaySuccess();
}
