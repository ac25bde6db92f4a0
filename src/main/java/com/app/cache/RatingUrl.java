/*
 * Holds the ratingURL section's enabled text and Android URL, filled by ConfigHandler, plus its
 * owning bundle.
 */
package com.app.cache;

public class RatingUrl {
  
  private String enabled;
  private String androidUrl;
  
  final ContentBundle parent;
  
  public RatingUrl(ContentBundle bundle){
    this.parent = bundle;
  }

  public void setEnabled(String _enable){
    this.enabled = _enable;
  }
  
  public void setAndroidUrl(String _url){
    this.androidUrl = _url;
  }
}
