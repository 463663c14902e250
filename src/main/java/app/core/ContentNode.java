package app.core;

/** A node of content; ContentBase takes all its behaviour from here. */
public class ContentNode {
}
