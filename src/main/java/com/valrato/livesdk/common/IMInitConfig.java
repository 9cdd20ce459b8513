package com.valrato.livesdk.common;

/**
 * Plain holder for the credentials that DorraDexIMHelper.init passes to the engine.
 */
public class IMInitConfig {
    public String strDeveloperId;
    public String strAppId;
    public String strAppKey;
    public String strAppToken;
    public IGetInfo getInfo;
}
