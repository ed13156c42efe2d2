package iu.ducret.MicrobeJ;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An object written to and read back from an XML element.
 */
public interface Xmlable {
	Element getElement(Document doc);
	Object getObject(Element e);
}
