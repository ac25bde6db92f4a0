// Stand-in for the AdsMogo banner SDK: no ad is ever loaded, so there is nothing to clear.
package com.adsmogo.adview;

public class AdsMogoLayout {
    public static void clear() {
    }
}
