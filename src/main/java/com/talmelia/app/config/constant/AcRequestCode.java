/*
 * Request codes for activity results and the extra key that carries one.
 */
package com.talmelia.app.config.constant;

public class AcRequestCode {
    public static final int RESULT_FOR_DIVITE_RECORD = 0x03E9;

    public static String REQUEST_CODE = "REQUEST_CODE";

    public static final int RESULT_FOR_DIVITE_RESULT = 0x03EA;



}
