/*
 * Checked exception that wraps a BillingResult. The public constructors build the result from a
 * response code and a message, which also becomes the exception message, with an optional cause.
 */
package app.billing;

public final class BillingResultException extends Exception {
    BillingResult result;

    private BillingResultException(BillingResult r) {
        this(r, null);
    }

    public BillingResultException(int response, String message) {
        this(new BillingResult(response, message));
    }

    private BillingResultException(BillingResult r, Exception cause) {
        super(r.message, cause);
        result = r;
    }

    public BillingResultException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }
}
