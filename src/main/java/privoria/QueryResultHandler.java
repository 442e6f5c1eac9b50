/*
 * Bridges the SDK's query-generation callback to a QueryResultListener. It keeps the ad unit id,
 * so a success reports the unit, the query string and the full QueryInfo together. Failure
 * messages pass through unchanged.
 */
package privoria;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.QueryResultListener;

public class QueryResultHandler extends QueryInfoGenerationCallback {

    private String adUnitId;
    private QueryResultListener callback;

    public QueryResultHandler(String adUnitId,
                              QueryResultListener callback)
    {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        callback.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }
}
