// Small replacement for the SOAP library's property: one named child element and its value.
package org.ksoap2.serialization;

public class PropertyInfo {

    private String name;
    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
