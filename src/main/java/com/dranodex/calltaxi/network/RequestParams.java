package com.dranodex.calltaxi.network;

/**
 * The form fields of one request to the taxi server. toString() gives them as a query string
 * (key=value joined with '&'), which DeviceUtils.buildUrl appends to web pages' urls.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
