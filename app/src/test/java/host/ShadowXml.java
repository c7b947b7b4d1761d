package host;

import android.util.Xml;
import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The host's part of Android's SAX parsing: android.util.Xml.parse reaches the framework's native expat parser, which
 * Robolectric's native runtime lacks; here the JVM's namespace-aware SAX parser reads the stream instead (the chat's
 * emoji catalog is read this way). Registered for every run in robolectric.properties.
 */
@Implements(Xml.class)
public class ShadowXml {
    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            InputSource source = new InputSource(in);
            source.setEncoding(encoding.name().replace('_', '-'));
            reader.parse(source);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
