package app.core;

public final class LongArrayAdapter extends FieldAdapter {

    public static final LongArrayAdapter INSTANCE = new LongArrayAdapter();

    public LongArrayAdapter() {
        super(FieldType.LONG);
    }

    @Override
    public void writeElement(ProtoReader r, int tag, Object array, boolean isPacked) {
        LongArrayBuilder builder = (LongArrayBuilder) array;
        long value = r.getLong(descriptor, tag);
        ArrayBuilders.ensureCapacity(builder, 0, 1, null);
        builder.buffer[builder.position++] = value;
    }

    @Override
    public void writeArray(
            ProtoWriterOut out,
            Object array,
            int count) {
        long[] v = (long[]) array;
        // Writes only the first count elements, so count must not exceed the array length; the
        // index i is passed as the second argument.
        for (int i = 0; i < count; i++) {
            out.writeLong(descriptor, i, v[i]);
        }
    }

    @Override
    public int sizeOf(Object array) {
        return ((long[]) array).length;
    }

    @Override
    public Object newEmptyArray() {
        return new long[0];
    }

    @Override
    public Object toBuilder(Object array) {
        return new LongArrayBuilder((long[]) array);
    }
}
