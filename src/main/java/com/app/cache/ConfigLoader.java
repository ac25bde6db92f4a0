/*
 * Downloads or reads an XML configuration and parses it with ConfigHandler into a new
 * ContentBundle, reporting success as a boolean instead of throwing.
 */
package com.app.cache;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class ConfigLoader {

  private ContentBundle config = null;

  private void reset() {
  }

  public boolean loadFromUrl(String address) {
    try {
      URL url = new URL(address);
      // Any failure, from a bad address to a network or parse error, returns false.
      return parse(new InputSource(url.openStream()));
    } catch (Exception e) {
      reset();
    }
    return false;
  }

  public boolean parse(InputSource source) {
    try {
      // A fresh bundle is made for each parse; on failure, config keeps whatever part of it was
      // filled before the error.
      this.config = null;
      this.config = new ContentBundle();
      ConfigHandler handler = new ConfigHandler();
      handler.setConfig(this.config);
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      SAXParser parser = factory.newSAXParser();
      XMLReader reader = parser.getXMLReader();
      // The document comes from the network, so external entities are not resolved
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      reader.setContentHandler(handler);
      reader.parse(source);
      return true;
    } catch (Exception e) {
      reset();
    }
    return false;
  }

}
