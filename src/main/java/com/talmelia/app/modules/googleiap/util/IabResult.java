package com.talmelia.app.modules.googleiap.util;

/**
 * Result of an in-app billing operation: the response code (0 is success; the billing service's
 * codes, e.g. 7 = item already owned, or IabHelper's negative codes) and a message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Only the exact success code counts; IabHelper's negative codes and every service error code
     * return false.
     */
    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
