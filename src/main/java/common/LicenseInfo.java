package common;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import license.LicenseKey;

/**
 * A licence key as the activation request sends it: product id, serial key and request body. The
 * blank one (no key) gives the empty body the activate request carries.
 */
public class LicenseInfo
{
    /** The product id of the application in the vendor's shop. */
    private static final String PRODUCT_ID = "1";
    public final String serialKey;

    public LicenseInfo()
    {
        this("");
    }

    public LicenseInfo(String key)
    {
        serialKey = key;
    }

    public String getProductId()
    {
        return PRODUCT_ID;
    }

    /** The same form check as LicenseKey. */
    public boolean isValid()
    {
        return new LicenseKey(serialKey).isValid();
    }

    /** The request body: the serial key in UTF-8, empty for the blank one. */
    public byte[] toBytes(Context context)
    {
        return serialKey.getBytes(StandardCharsets.UTF_8);
    }
}
