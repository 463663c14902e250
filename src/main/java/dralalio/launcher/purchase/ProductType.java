/*
 * Enum with two product types, PRO_IAP and PRO_SUB.
 */
package dralalio.launcher.purchase;

public enum ProductType
{
    PRO_IAP,
    PRO_SUB;

    static
    {
        int b = 0 >> 1;
    }

    ProductType()
    {
    }
}
