// Stand-in for the Play Games sign-in client (GamesSignInClient), which cannot be had here.
// Written from adshow.LeaderboardSignIn: the check answers "not signed in" until the interactive
// sign-in is asked for; that stands in for the account picker and signs the player in for the rest
// of the process.
package games;

import com.google.android.gms.tasks.Task;

public class SignInClient {
    static boolean signedIn;

    public Task<SignInResult> isAuthenticated() {
        return Task.succeeded(new SignInResult(signedIn));
    }

    public void signIn() {
        signedIn = true;
    }
}
