package adshow;

/**
 * Answer of an ad show. The helper reports onAdFinished for an interstitial and onRewarded or
 * onNotRewarded for a rewarded ad; by default these pass on to onComplete, which the screens
 * override: onComplete(boolean) after an interstitial, shown or not, and onComplete() once a
 * reward is earned.
 */
public abstract class ActionCallback {

    public void onAdFinished(boolean shown) {
        onComplete(shown);
    }

    public void onRewarded() {
        onComplete();
    }

    public void onNotRewarded() {
    }

    public void onComplete() {
    }

    public void onComplete(boolean shown) {
    }
}
