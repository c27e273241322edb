/*
 * Holds AdMob identifier constants; ImageCropper reads the app ID and the native ad unit ID.
 */
package com.evnonex.grunge;

public class AppUtils {
    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADMOB_AD_UNIT_ID_DIALOG = "ca-app-pub-0000000000000000/1111111111";
}
