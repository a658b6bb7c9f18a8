package com.dranodex.calltaxi.callbacks;

/**
 * Told the device's language on the first run, so the app can pick its locale.
 */
public interface LanguageCallback {

    /**
     * @param option the device's language code, e.g. "zh" or "en"
     */
    void checkLanguage(String option);
}
