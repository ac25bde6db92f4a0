package com.app.cache;

/**
 * Holds the ratingURL section as trimmed text; parent is fixed at construction.
 */
public class RatingUrl {
  
  private String enabled;
  private String androidUrl;
  
  final ContentBundle parent;
  
  public RatingUrl(ContentBundle _tmp){
    this.parent = _tmp;
  }

  public void setEnabled(String _enable){
    this.enabled = _enable;
  }
  
  public void setAndroidUrl(String _url){
    this.androidUrl = _url;
  }
}
