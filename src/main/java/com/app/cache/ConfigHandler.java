/*
 * SAX handler that fills a ContentBundle given through setConfig, which must happen before
 * parsing. startElement opens one of four sections (alert, moreBadge, ratingURL, shareTxt) by
 * setting its flag and giving the bundle a fresh object for it. endElement sends the trimmed text
 * of each leaf element to the object of the open section and clears the flag when the section
 * closes. Text is gathered in a buffer that exists only between startDocument and endDocument and
 * is emptied after every end tag.
 */
package com.app.cache;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class ConfigHandler extends DefaultHandler {
    private ContentBundle config;
    private boolean inAlert = false;
    private boolean inMoreBadge = false;
    private boolean inRatingUrl = false;
    private boolean inShareText = false;
    /**
     * Holds the character data since the last end tag, so for a leaf it also includes the
     * whitespace before the leaf's start tag.
     */
    private StringBuilder buffer;

    public void setConfig(ContentBundle bundle) {
        this.config = bundle;
    }

    @Override
    public void characters(char[] ch, int start, int length)
      throws SAXException
    {
        super.characters(ch, start, length);
        this.buffer.append(ch, start, length);
    }

    @Override
    public void endDocument()
      throws SAXException
    {
        super.endDocument();
        this.buffer = null;
    }

    @Override
    public void endElement(String uri, String localName, String qName)
      throws SAXException
    {
        super.endElement(uri, localName, qName);
        // Matching uses localName, which needs a namespace-aware parser such as the one
        // ConfigLoader sets up. Without one, localName can be empty and nothing matches.
        if (localName.equals("alert"))
            this.inAlert = false;
        else if (localName.equals("moreBadge"))
            this.inMoreBadge = false;
        else if (localName.equals("ratingURL"))
            this.inRatingUrl = false;
        else if (localName.equals("shareTxt")){
            this.inShareText = false;
        }else if (localName.equals("enabled")){
            // If several section flags are set at once, the first in the order alert, moreBadge,
            // ratingURL, shareTxt gets the value. A leaf outside every section is dropped.
            if (this.inAlert)
                this.config.getAlert().setEnabled(this.buffer.toString().trim());
            else if (this.inMoreBadge)
                this.config.getMoreBadge().setEnabled(this.buffer.toString().trim());
            else if (this.inRatingUrl)
                this.config.getRatingUrl().setEnabled(this.buffer.toString().trim());
            else if (this.inShareText)
                this.config.getShareText().setEnabled(this.buffer.toString().trim());
        }else if (localName.equals("id")){
            if (this.inAlert)
                this.config.getAlert().setId(this.buffer.toString().trim());
            else if (this.inMoreBadge)
                this.config.getMoreBadge().setId(this.buffer.toString().trim());
        }
        else if (localName.equals("showOnceMore")) {
          if (this.inAlert)
            this.config.getAlert().setShowOnceMore(this.buffer.toString().trim());
          else if (this.inMoreBadge)
            this.config.getMoreBadge().setShowOnceMore(this.buffer.toString().trim());
        }else if (localName.equals("title")) {
          if (this.inAlert)
            this.config.getAlert().setTitle(this.buffer.toString().trim());
        }
        else if (localName.equals("message")) {
          if (this.inAlert)
            this.config.getAlert().setMessage(this.buffer.toString().trim());
        }else if (localName.equals("actionBtnTxt")) {
          if (this.inAlert)
              this.config.getAlert().setActionButtonText(this.buffer.toString().trim());
        }else if (localName.equals("cancelBtnTxt")) {
          if (this.inAlert)
            this.config.getAlert().setCancelButtonText(this.buffer.toString().trim());
        }else if (localName.equals("jumpURL")) {
          if (this.inAlert)
            this.config.getAlert().setJumpUrl(this.buffer.toString().trim());
        }else if (localName.equals("badge")){
            if (this.inMoreBadge)
                this.config.getMoreBadge().setBadge(this.buffer.toString().trim());
        }else if (localName.equals("androidurl")){
            if (this.inRatingUrl)
                this.config.getRatingUrl().setAndroidUrl(this.buffer.toString().trim());
        }

        else if (localName.equals("sms")){
            if(this.inShareText)
                this.config.getShareText().setSms(this.buffer.toString().trim());
        }else if (localName.equals("weibo")){
            if(this.inShareText)
                this.config.getShareText().setWeibo(this.buffer.toString().trim());
        }

        // Clearing after every end tag gives the next leaf a fresh start. For "<alert>\n
        // <id>7</id>", the buffer holds "\n  7" at </id>, and trim gives "7".
        this.buffer.setLength(0);
    }

    @Override
    public void startDocument()
      throws SAXException
    {
        super.startDocument();
        this.buffer = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        // A repeated section replaces the object set by the earlier one, so only the last
        // occurrence's values stay in the bundle.
        if (localName.equals("alert")){
            this.inAlert = true;
            // Each new section object keeps a reference to the bundle it belongs to.
            this.config.setAlert(new ContentItem(config));
        }else if (localName.equals("moreBadge")){
            this.inMoreBadge = true;
            this.config.setMoreBadge(new MoreBadge(config));
        }else if (localName.equals("ratingURL")){
            this.inRatingUrl = true;
            this.config.setRatingUrl(new RatingUrl(config));
        }else if (localName.equals("shareTxt")) {
            this.inShareText = true;
            this.config.setShareText(new ShareText(config));
        }
    }

}
