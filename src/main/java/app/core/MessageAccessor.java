/*
 * Abstract contract linking a message type T to its builder type B. Subclasses set, clear, size,
 * parse and merge messages, and mergeFrom reads from a protobuf CodedInputStream.
 */
package app.core;

import com.google.protobuf.CodedInputStream;

public abstract class MessageAccessor<T, B> {

    public abstract void setField(Object thiz, T message);

    public abstract void clearField(Object thiz);

    public abstract int getUnknownFieldsSize(T message);

    public abstract T parseFrom(Object unknownFields);

    public abstract int getSerializedSize(T message);

    public abstract void mergeFrom(T into, CodedInputStream input);

    public abstract T merge(T into, T from);

    public abstract void setFieldLong(B into, int field, long value);

    public abstract B newBuilder();
}
