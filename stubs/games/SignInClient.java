// Stand-in for the Play Games sign-in client (GamesSignInClient), which cannot be had here.
// Written from adshow.LeaderboardSignIn: the check answers "not signed in" and sign-in does not
// sign anyone in.
package games;

import com.google.android.gms.tasks.Task;

public class SignInClient {
    public Task<SignInResult> isAuthenticated() {
        return Task.succeeded(new SignInResult());
    }

    public void signIn() {
    }
}
