/*
 * Serves as a serializable base for Kotlin callable references. It stores the receiver, raw class,
 * type and member names, and an isArray flag. resolveType maps the raw class to a Kotlin package
 * when isArray is set and to a Kotlin class otherwise. bindDescriptor builds the real KCallable
 * once through createDescriptor and then reuses it.
 */
package app.core;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

public abstract class TypeKey implements KCallable, Serializable {
    /**
     * Transient, so a deserialized key starts with null here and bindDescriptor rebuilds the
     * descriptor on first use.
     */
    public transient KCallable cachedDescriptor;
    public final boolean isArray;
    public final String memberName;
    public final Class rawClass;
    public final Object receiver;
    public final String typeName;

    public static class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();
    }

    public abstract KCallable createDescriptor();

    public TypeKey() {
        // NoReceiver.INSTANCE marks that no receiver is bound, which keeps null free for a real
        // receiver value.
        this.receiver = NoReceiver.INSTANCE;
        this.rawClass = null;
        this.typeName = null;
        this.memberName = null;
        this.isArray = false;
    }

    public TypeKey(Object receiver, Class<?> rawClass, String typeName, String memberName, boolean isArray) {
        this.receiver = receiver;
        this.rawClass = rawClass;
        this.typeName = typeName;
        this.memberName = memberName;
        this.isArray = isArray;
    }

    public KDeclarationContainer resolveType() {
        KDeclarationContainer container;
        Class cls = this.rawClass;
        // A key built with the no-argument constructor has no class, so it resolves to null.
        if (cls == null) {
            container = null;
        } else if (this.isArray) {
            // The empty string is passed as the module name.
            container = Reflection.getOrCreateKotlinPackage(cls, "");
        } else {
            container = Reflection.getOrCreateKotlinClass(cls);
        }
        return container;
    }

    public KCallable bindDescriptor() {
        // Only the first call invokes createDescriptor; later calls return the cached result.
        if (cachedDescriptor == null) {
            cachedDescriptor = createDescriptor();
        }
        return cachedDescriptor;
    }
}
