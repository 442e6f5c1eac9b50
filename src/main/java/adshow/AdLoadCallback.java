package adshow;

/**
 * Answer of an ad load or SDK init. Callers override only the outcome they care about.
 */
public abstract class AdLoadCallback {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
