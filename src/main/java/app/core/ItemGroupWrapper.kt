/*
 * A row that wraps an app row exposes the wrapped row.
 */
package app.core

/** A row that wraps an app row ([item]); badges are put on the wrapped row, never on a wrapper. */
interface ItemGroupWrapper {
    val item: ItemGroup
}
