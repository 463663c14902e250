/*
 * Empty subclass of the Play services client key that adds no members.
 */
package app.core;

public class ApiClientBase extends com.google.android.gms.common.api.Api.AnyClientKey {
}
