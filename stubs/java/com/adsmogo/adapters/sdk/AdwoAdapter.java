// Stand-in for the AdsMogo Adwo adapter: the display settings are accepted and unused, as no ad
// is ever shown.
package com.adsmogo.adapters.sdk;

public class AdwoAdapter {
    public enum ADWODesireAdForm { ADWO_FS_INTERCEPT }

    public enum ADWODesireAdTYPE { ADWO_FS_TYPE_APP_FUN }

    public static void setAdwoDisplayerForm(ADWODesireAdForm form) {
    }

    public static void setAdwoDisplayerType(ADWODesireAdTYPE type) {
    }
}
