/*
 * Immutable pair of a billing response code and its message, passed to result callbacks.
 */
package app.billing;

/**
 * A billing response code with its message.
 */
public final class BillingResult {
    public final int responseCode;
    public final String message;

    public BillingResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }
}
