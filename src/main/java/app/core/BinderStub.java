/*
 * Abstract Android Binder that implementers extend to serve ProtocolApi calls as an IInterface.
 */
package app.core;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements ProtocolApi, IInterface {
    /**
     * Version number for the protocol, fixed at zero.
     */
    public static final int protocolVersion = 0;

}
