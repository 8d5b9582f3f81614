/*
 * Checked exception for billing errors, with or without a message.
 */
package app.billing;

public final class BillingException extends Exception {
    public BillingException() {
    }

    public BillingException(String message) {
        super(message);
    }
}
