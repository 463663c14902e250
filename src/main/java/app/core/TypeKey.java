package app.core;

import java.io.Serializable;
import java.util.Objects;

public abstract class TypeKey implements CallableDescriptor, Serializable {
    public transient CallableDescriptor cachedDescriptor;
    public final boolean isArray;
    public final String memberName;
    public final Class rawClass;
    public final Object receiver;
    public final String typeName;

    public static class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();
    }

    public abstract CallableDescriptor createDescriptor();

    public TypeKey() {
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

    public DeclarationContainer resolveType() {
        DeclarationContainer container;
        Class cls = this.rawClass;
        if (cls == null) {
            container = null;
        } else if (this.isArray) {
            Objects.requireNonNull(ReflectionRegistry.factory);
            container = new PackageContainer(cls, "");
        } else {
            container = ReflectionRegistry.getClassContainer(cls);
        }
        return container;
    }

    public CallableDescriptor bindDescriptor() {
        if (cachedDescriptor == null) {
            cachedDescriptor = createDescriptor();
        }
        return cachedDescriptor;
    }
}
