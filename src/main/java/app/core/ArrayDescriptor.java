package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayDescriptor extends ArraySerializerBase {
    public final String name;

    public ArrayDescriptor(SerialDescriptor original) {
        super(original, null);
        // The serial name is the original element's name formatted with "Array".
        this.name = StringUtils.format(original.getSerialName(), "Array");
    }

    @Override
    public String getSerialName() {
        return name;
    }
}
