// Small replacement for the SOAP library's envelope: holds the outgoing body and the parsed reply.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public int version;

    /** The request object written into the Body. */
    public Object bodyOut;

    /** The reply read from the Body: a SoapObject or a SoapFault, null before a call. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
