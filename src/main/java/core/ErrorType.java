package core;

/** The kind of error a PVException carries; the code names no kind yet. */
public enum ErrorType {
}
