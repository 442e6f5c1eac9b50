// Stand-in for the Play Games sign-in result (AuthenticationResult), which cannot be had here.
// Written from adshow.LeaderboardSignIn: nobody is ever signed in.
package games;

public class SignInResult {
    public boolean isAuthenticated() {
        return false;
    }
}
