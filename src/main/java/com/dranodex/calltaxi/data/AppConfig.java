package com.dranodex.calltaxi.data;

/**
 * App-wide constants: the extra keys screens hand values back under, request codes, locales and
 * asset paths. Keys that carry the same extra between screens hold the same value.
 */
public class AppConfig {
    private static AppConfig instance;

    public final String logTag = "CallTaxi";
    public final String backStackName = "home";

    public final String chineseLanguageCode = "zh";
    public final String chineseLocale = "zh";
    public final String defaultLocale = "en";

    /** Extra keys: the pickup field and the destination field on home, and their alternates. */
    public final String pickupKey = "pickup";
    public final String fromLocationKey = pickupKey;
    public final String pickupExtraKey = pickupKey;
    public final String firstAddressKey = pickupKey;
    public final String destinationKey = "destination";
    public final String toLocationKey = destinationKey;
    public final String destinationExtraKey = destinationKey;
    public final String secondAddressKey = destinationKey;
    public final String alternatePickupKey = "alternatePickup";
    public final String thirdAddressKey = alternatePickupKey;
    public final String alternateDestinationKey = "alternateDestination";
    public final String fourthAddressKey = alternateDestinationKey;

    public final int requestCode = 1;
    public final int activityRequestCode = requestCode;
    public final int backPressRequestCode = requestCode;

    public final String robotoFontPath = "fonts/Roboto-Regular.ttf";
    public final String futuraFontPath = "fonts/FuturaMd.ttf";

    /** Set once the user has signed in through the verification screens. */
    public boolean authenticated;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
