/*
 * Holds the shareTxt section's enabled text and its sms and weibo share strings, as set by
 * ConfigHandler, with a reference to the owning bundle.
 */
package com.app.cache;

public class ShareText {
  
  private String enabled;
  
  private String sms;
  
  private String  weibo;

  final ContentBundle parent;
  
  public ShareText(ContentBundle bundle){
    this.parent = bundle;
  }
  
  public void setEnabled(String _enabled){
    this.enabled = _enabled;
  }
  
  public void setSms(String _sms){
    this.sms = _sms;
  }
  
  public void setWeibo(String _weibo){
    this.weibo = _weibo;
  }
  
}
