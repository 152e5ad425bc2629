// Small replacement for the SOAP library's HTTP transport: a SOAP 1.1 POST over HttpURLConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {

    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** Posts the envelope's bodyOut and stores the reply (SoapObject or SoapFault) in its bodyIn. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] body = requestXml((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // A SOAP fault comes back with status 500 and its envelope in the error stream.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            try {
                envelope.bodyIn = parseReply(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String requestXml(SoapObject request) {
        StringBuilder sb = new StringBuilder();
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS).append("\"><soap:Body>");
        sb.append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo p = request.getPropertyInfo(i);
            Object value = p.getValue();
            sb.append('<').append(p.getName()).append('>');
            sb.append(value == null ? "" : escape(value.toString()));
            sb.append("</").append(p.getName()).append('>');
        }
        sb.append("</").append(request.getName()).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Reads Envelope/Body: a Fault gives a SoapFault; otherwise the reply element's first child
     * element becomes a SoapObject whose properties are its child elements' texts. Null when the
     * reply element has no child.
     */
    private static Object parseReply(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);

        // Move to the Body, then to the element inside it.
        while (!(parser.next() == XmlPullParser.START_TAG
                && "Body".equals(parser.getName()) && ENV_NS.equals(parser.getNamespace()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no soap:Body in the reply");
            }
        }
        parser.nextTag();

        if ("Fault".equals(parser.getName()) && ENV_NS.equals(parser.getNamespace())) {
            String faultstring = null;
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("faultstring".equals(parser.getName())) {
                    faultstring = parser.nextText();
                } else {
                    skip(parser);
                }
            }
            return new SoapFault(faultstring);
        }

        // parser is on the reply element (e.g. get_url_as_askedResponse); take its first child.
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return null;
        }
        // The reply element's first child is stored directly, unlike ksoap2, which stores the
        // whole reply element in bodyIn and lets getResponse pick its first property.
        SoapObject result = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            PropertyInfo p = new PropertyInfo();
            p.setName(parser.getName());
            // Only text children are read. A child with elements of its own makes nextText throw,
            // where ksoap2 builds nested SoapObjects. Attributes and type information are dropped.
            p.setValue(parser.nextText());
            result.addProperty(p);
        }
        return result;
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
