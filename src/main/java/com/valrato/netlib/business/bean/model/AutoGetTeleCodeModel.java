/*
 * Public string fields for a location and its telephone code.
 */
package com.valrato.netlib.business.bean.model;

public class AutoGetTeleCodeModel {

    public String latitude;
    public String longitude;
    public String zone;
    public String tel_code;
    public String birthTown;
}
