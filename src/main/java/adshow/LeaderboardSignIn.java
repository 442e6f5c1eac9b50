/*
 * Connects an activity to the games sign-in and leaderboard clients supplied by
 * GamesClientProvider. A silent sign-in checks authentication asynchronously and, when the check
 * completes, either submits the stored highest chips score or starts an interactive sign-in.
 * isSignedIn checks the task synchronously and falls back to that silent path. showLeaderboard
 * fetches the leaderboard intent for the resource id and launches it, and both it and
 * submitHighScore print and swallow any exception thrown while making the request.
 */
package adshow;

import games.GamesClientProvider;
import games.SignInClient;
import games.SignInResult;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.ids.StringResIds;

import utility.GamePreferences;

public class LeaderboardSignIn {
    private final String logTag = "__LeaderBoardLogin__";

    private final Activity activity;

    public LeaderboardSignIn(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called when the authentication check completes. getResult is read only when the task
     * succeeded, so a failed check leads to an interactive sign-in instead of throwing.
     */
    private void onSignInChecked(SignInClient signInClient, Task<SignInResult> task) {
        boolean isSignedIn = task.isSuccessful() && task.getResult().isAuthenticated();
        Log.d(logTag, "isSignedIn: signInClient isAuthenticated " + isSignedIn);
        if (isSignedIn) {
            submitHighScore();
        } else {
            signInClient.signIn();
        }
    }

    /**
     * Reads the result only of a task that succeeded; a pending or failed check counts as not
     * authenticated. When not authenticated it starts a silent sign-in and returns false.
     */
    public boolean isSignedIn() {
        SignInClient signInClient = GamesClientProvider.getSignInClient(this.activity);
        Log.d(logTag, "-------------------- isSignedIn: signInClient -------------------");
        Log.d(logTag, "isSignedIn: signInClient isSuccessful " + signInClient.isAuthenticated().isSuccessful());
        Log.d(logTag, "isSignedIn: signInClient isComplete " + signInClient.isAuthenticated().isComplete());
        Task<SignInResult> check = signInClient.isAuthenticated();
        boolean isAuthenticated = check.isSuccessful() && check.getResult().isAuthenticated();
        Log.d(logTag, "isSignedIn: signInClient isAuthenticated " + isAuthenticated);
        if (!isAuthenticated) {
            signIn(true);
            return false;
        }
        return signInClient.isAuthenticated().isSuccessful();
    }

    /**
     * Empty, so the result of the leaderboard activity started with request code 9004 is not acted
     * on here.
     */
    public void onActivityResult(Intent data, int requestCode) {}

    public void showLeaderboard() {
        try {
            GamesClientProvider.getLeaderboardsClient(this.activity).getLeaderboardIntent(this.activity.getString(StringResIds.leaderboardId)).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startLeaderboardIntent(intent);
                }

                public void startLeaderboardIntent(Intent intent) {
                    // The activity is launched only if the intent exists and the activity is still
                    // running; otherwise an error is logged. No failure listener is attached, so a
                    // failed intent request shows nothing.
                    if (intent != null && LeaderboardSignIn.this.activity != null && !LeaderboardSignIn.this.activity.isFinishing()) {
                        LeaderboardSignIn.this.activity.startActivityForResult(intent, 9004);
                    } else {
                        Log.e(LeaderboardSignIn.this.logTag, "Leaderboard intent is null.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With true, the flow checks authentication first and then submits or prompts through
     * onSignInChecked; with false, it prompts right away without checking.
     */
    public void signIn(boolean isSilentSignIn) {
        SignInClient signInClient = GamesClientProvider.getSignInClient(this.activity);
        if (isSilentSignIn) {
            signInClient.isAuthenticated().addOnCompleteListener(task -> {
                LeaderboardSignIn.this.onSignInChecked(signInClient, task);

            });
        } else {
            Log.d(this.logTag, "on SilentSign Ask For Login: ");
            signInClient.signIn();
        }
    }

    public void submitHighScore() {
        try {
            // There is no sign-in check here; onSignInChecked calls this only after authentication
            // has been confirmed.
            GamesClientProvider.getLeaderboardsClient(this.activity).submitScore(this.activity.getResources().getString(StringResIds.leaderboardId), GamePreferences.getHighestChips());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
