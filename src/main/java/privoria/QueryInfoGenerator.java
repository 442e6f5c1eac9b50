/*
 * Produces Google Mobile Ads query info for a requested ad format and unit. loadQuery builds an
 * AdRequest from the injected provider. It wraps the success and failure callbacks in a
 * QueryResultDispatcher inside a QueryResultHandler and passes everything to QueryInfo.generate.
 * The SDK later calls the handler, which forwards the result with the unit id attached.
 */
package privoria;

import adformat.AdFormatType;

import adrequest.AdRequestProvider;

import signals.BaseQueryLoader;
import signals.QueryFailureHandler;
import signals.QueryLoader;
import signals.QueryResultDispatcher;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class QueryInfoGenerator extends BaseQueryLoader implements QueryLoader {

    /**
     * Supplies a new AdRequest for each query, so request settings live outside this class.
     */
    private AdRequestProvider requestProvider;

    public QueryInfoGenerator(AdRequestProvider requestProvider)
    {
        this.requestProvider = requestProvider;
    }

    @Override
    public void loadQuery(Context context,
                          String adUnitId,
                          AdFormatType adFormatType,
                          com.unity3d.scar.adapter.common.a_2 callback,
                          QueryFailureHandler failureCallback)
    {
        AdRequest request = requestProvider.createAdRequest();
        QueryResultHandler resultHandler
                = new QueryResultHandler(
                        adUnitId, new QueryResultDispatcher(callback, failureCallback));

        QueryInfo.generate(
                context, toAdFormat(adFormatType), request, resultHandler);
    }

    @Override
    public void loadQueryForFormat(Context context,
                                   AdFormatType adFormatType,
                                   com.unity3d.scar.adapter.common.a_2 callback,
                                   QueryFailureHandler failureCallback)
    {
        // Looks up the unit id for the format through the inherited getAdUnitId, then follows the
        // same path as loadQuery.
        loadQuery(context, getAdUnitId(adFormatType), adFormatType, callback, failureCallback);
    }

    /**
     * Maps the format enum onto the SDK's AdFormat. BANNER and REWARDED map to their namesakes,
     * and every other value falls to INTERSTITIAL. A null argument throws NullPointerException
     * from the switch.
     */
    public AdFormat toAdFormat(AdFormatType adFormatType)
    {
        AdFormat adFormat;
        switch (adFormatType)
        {
            case BANNER:
                adFormat = AdFormat.BANNER;
                break;
            case REWARDED:
                adFormat = AdFormat.REWARDED;
                break;
            default:
                adFormat = AdFormat.INTERSTITIAL;
                break;
        }
        return adFormat;
    }

}
