/*
 * pay ignores its amount and returns whatever setPaid last stored.
 */
package stubs;

/**
 * Stand-in for the PayPal billing service, which is not rebuilt here: it takes no money and
 * answers unpaid. Only a test's own call to setPaid may make it answer paid.
 */
public final class PayPal {

    private static boolean paid;

    private PayPal() {
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Asks for a payment of the amount; true when it was taken. */
    public static boolean pay(double amount) {
        return paid;
    }
}
