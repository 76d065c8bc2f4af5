/*
 * Host hook that ExitRecommendFragment calls to send a signed-out user to login.
 */
package tv.telvador.picturebook.fragment;

public interface ActivityCallback {
    void gotoLogin();
}
