package license;

/**
 * The stored licence data: the licence key as the activation screen last saved it.
 */
public class LicenseData
{
    public String key = "";
}
