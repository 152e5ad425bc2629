// Small replacement for the SOAP library's fault: a soap:Fault reply, carrying its faultstring.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
