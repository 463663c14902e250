/*
 * Billing periods for a purchase: monthly, yearly, or a one-time lifetime purchase.
 */
package dralalio.launcher.purchase;

public enum BillingPeriod
{
    MONTHLY,
    YEARLY,
    LIFETIME;

    BillingPeriod()
    {
    }
}
