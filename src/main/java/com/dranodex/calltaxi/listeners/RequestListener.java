package com.dranodex.calltaxi.listeners;

/**
 * Told the outcome of a request (the server's message, or the error) once it has finished.
 */
public interface RequestListener {
    void onRequestResult(String result);
}
