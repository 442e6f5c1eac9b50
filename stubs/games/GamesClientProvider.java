// Stand-in for the Play Games sign-in service (Play Games Services v2 PlayGames clients), which
// cannot be had here. Written from adshow.LeaderboardSignIn, its only caller: it keeps the last
// score sent for each leaderboard and, once the player is signed in (SignInClient), gives the
// leaderboard screen's intent, naming the leaderboard and carrying that score.
package games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class GamesClientProvider {
    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static class LeaderboardsClient {
        private static final Map<String, Long> scores = new HashMap<>();

        // Not signed in: the request fails, so no success listener runs.
        public Task<Intent> getLeaderboardIntent(String leaderboardId) {
            if (!SignInClient.signedIn) return Task.failed(new IllegalStateException("Not signed in"));
            Intent intent = new Intent("games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
            if (scores.containsKey(leaderboardId)) intent.putExtra("score", (long) scores.get(leaderboardId));
            return Task.succeeded(intent);
        }

        public void submitScore(String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }
    }
}
