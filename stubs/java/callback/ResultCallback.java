/* Stand-in for the external-meter vendor SDK's callback.ResultCallback (not served by any registry). */
package callback;

public interface ResultCallback<T> {
    void onResult(boolean isTimeout, T result);
}
