package app.core;

/** The interface a BinderStub serves over its Binder. */
public interface ProtocolApi {
}
