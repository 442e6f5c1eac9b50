// Stand-in for the Play Games sign-in service (Play Games Services v2 PlayGames clients), which
// cannot be had here. Written from adshow.LeaderboardSignIn, its only caller: nobody is signed in,
// so the leaderboard intent is never given and scores are not sent.
package games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GamesClientProvider {
    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static class LeaderboardsClient {
        // Not signed in: the request fails, so no success listener runs.
        public Task<Intent> getLeaderboardIntent(String leaderboardId) {
            return Task.failed(new IllegalStateException("Not signed in"));
        }

        public void submitScore(String leaderboardId, long score) {
        }
    }
}
