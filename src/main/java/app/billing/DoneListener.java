/*
 * Callback with a single no-argument method that signals completion.
 */
package app.billing;

public interface DoneListener {
    public void onDone();
}
