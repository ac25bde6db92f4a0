// Stand-in for the Umeng social SDK (sign-in and sharing): the accounts signed in on this device.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

public class SocializeUser {
    public SnsAccount mLoginAccount = null;
    public List mAccounts = new ArrayList();
}
