/*
 * Presents an element type as a list under its own serial name. The constructor builds a list
 * descriptor from the element's descriptor and names the result after the element with "Array"
 * appended. Every other SerialDescriptor query is forwarded unchanged to that list descriptor, so
 * encoders see the same list shape and only the name differs.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

public final class ArrayDescriptor implements SerialDescriptor {
    public final String name;
    // The list shape of the element (kotlinx.serialization's own list-like descriptor is internal).
    public final SerialDescriptor list;

    public ArrayDescriptor(SerialDescriptor original) {
        this.list = SerialDescriptorsKt.listSerialDescriptor(original);
        // For an element whose serial name is "Point", this gives "PointArray".
        this.name = original.getSerialName() + "Array";
    }

    @Override
    public String getSerialName() {
        return name;
    }

    @Override public SerialKind getKind() { return list.getKind(); }

    @Override public int getElementsCount() { return list.getElementsCount(); }

    @Override public String getElementName(int index) { return list.getElementName(index); }

    @Override public int getElementIndex(String name) { return list.getElementIndex(name); }

    @Override public List<Annotation> getElementAnnotations(int index) { return list.getElementAnnotations(index); }

    @Override public SerialDescriptor getElementDescriptor(int index) { return list.getElementDescriptor(index); }

    @Override public boolean isElementOptional(int index) { return list.isElementOptional(index); }
}
