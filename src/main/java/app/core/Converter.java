package app.core;

public interface Converter<P1, R> extends TypedFunction<R> {
    R convert(P1 p1);
}
