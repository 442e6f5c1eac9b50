// Stand-in for the Play Games sign-in result (AuthenticationResult), which cannot be had here.
// Written from adshow.LeaderboardSignIn: whether the player was signed in when the check was made.
package games;

public class SignInResult {
    private final boolean authenticated;

    SignInResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
