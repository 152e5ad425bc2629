// Small replacement for the SOAP library's object: an element (namespace, name) with child values.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public void addProperty(PropertyInfo info) {
        properties.add(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    /** The value of the index-th child; for a reply, the child's text. */
    public Object getProperty(int index) {
        // Gives a String here; the library gives a SoapPrimitive.
        return properties.get(index).getValue();
    }
}
