/*
 * Holds four message texts read at construction from the shared preferences. Each one falls back
 * to a bundled string resource when its key is absent. So HK_Application.preferences and
 * appContext must both be set before any instance is created.
 */
package com.dranodex.calltaxi.json.data;

import com.dranodex.calltaxi.HK_Application;
import com.dranodex.calltaxi.R;

public class HK_MemberMessage {
    /**
     * Each initializer runs in order on construction; a null preferences or appContext throws
     * here.
     */
    public String additionalPriceName = HK_Application.preferences.getString("AdditionalPriceName", HK_Application.appContext.getString(R.string.additional_price_name));
    public String orderCreateAlert = HK_Application.preferences.getString("OrderCreateAlert", HK_Application.appContext.getString(R.string.orderCreateAlert));
    public String priceHint = HK_Application.preferences.getString("PriceHint", HK_Application.appContext.getString(R.string.price_hint));
    public String reportDriverHint = HK_Application.preferences.getString("ReportDriverHint", HK_Application.appContext.getString(R.string.report_driver_hint));
}
