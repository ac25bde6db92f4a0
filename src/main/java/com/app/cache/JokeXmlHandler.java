/*
 * Turns a SAX stream of joke elements into Joke objects added to a caller-supplied list. Element
 * text collects in textBuffer, which is created in startDocument and dropped in endDocument. A
 * joke start tag creates a new Joke, the end tags of known child elements copy the collected text
 * into it, and the joke end tag stamps it with the latest timestamp and adds it to the list.
 * setOutputList must be called before parsing starts.
 */
package com.app.cache;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The <strong>XML Handler</strong> class is responsible for translating the
 * XML entries into usable {@link Joke} objects, and adding the new
 * {@link Joke} objects to the passed in {@link List} object.
 */
public final class JokeXmlHandler extends DefaultHandler {
    // ===========================================================
    // Fields
    // ===========================================================

    private Joke currentJoke;
    /**
     * If no list is set, the first joke end tag throws NullPointerException.
     */
    private List jokes = null;
    private StringBuilder textBuffer;
    /**
     * Holds the text of the last timestamp element seen anywhere in the document; a joke closed
     * before any such element gets null.
     */
    private String timestamp = null;

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    public void setOutputList(final List jokes) {
        this.jokes = jokes;
    }

    // ===========================================================
    // Methods from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        super.characters(ch, start, length);
        // A parser may split one text node across several calls, so pieces are appended rather
        // than replacing the buffer.
        this.textBuffer.append(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();

        this.textBuffer = null;
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        // Matching uses localName, which SAX fills only when the parser is namespace-aware; the
        // callers in JokeManager turn that on.
        if (localName.equals("joke")) {
            this.currentJoke.setTimestamp(timestamp);
            jokes.add(this.currentJoke);
            this.currentJoke = null;
        } else if (localName.equals("id")) {
            // A child element outside any joke finds currentJoke null, and the
            // NullPointerException ends the parse.
            this.currentJoke.setId(this.textBuffer.toString());
        } else if (localName.equals("name")) {
            this.currentJoke.setName(this.textBuffer.toString());
        } else if (localName.equals("time")) {
            this.currentJoke.setTime(this.textBuffer.toString());
        } else if (localName.equals("text")) {
            this.currentJoke.setText(this.textBuffer.toString());
        } else if (localName.equals("imgurl")) {
            this.currentJoke.setImageUrl(this.textBuffer.toString());
        } else if (localName.equals("forward")) {
            this.currentJoke.setForward(this.textBuffer.toString());
        } else if (localName.equals("commend")) {
            this.currentJoke.setRecommend(this.textBuffer.toString());
        } else if (localName.equals("timestamp")) {
            this.timestamp = this.textBuffer.toString();
        } else if (localName.equals("videourl")) {
            this.currentJoke.setVideoUrl(this.textBuffer.toString());
        } else if (localName.equals("comment")) {
            // Integer.valueOf throws NumberFormatException for empty or padded text such as " 5",
            // which aborts the whole parse.
            this.currentJoke.setCommentCount(Integer.valueOf(this.textBuffer.toString()));

        }
        // Clearing after each end tag keeps a parent's text from taking in its last child's text.
        this.textBuffer.setLength(0);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        this.textBuffer = new StringBuilder();
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if (localName.equals("joke")) {
            this.currentJoke = new Joke();
        }
        // Clearing here drops whitespace between tags, so a child's text starts empty.
        this.textBuffer.setLength(0);
    }
}
