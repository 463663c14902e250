/*
 * Declares ContentBase as a subclass of ContentNode with no members.
 */
package app.core;

public class ContentBase extends ContentNode {
}
