package license;

/**
 * A licence key and its form check: five groups of four letters or digits joined by hyphens, as the
 * input pattern xxxx-xxxx-xxxx-xxxx-xxxx shows. Only the form is checked; the server decides the rest.
 */
public class LicenseKey
{
    private static final String FORM = "[A-Za-z0-9]{4}(-[A-Za-z0-9]{4}){4}";
    private final String key;

    public LicenseKey(String key)
    {
        this.key = key;
    }

    public boolean isValid()
    {
        return key != null && key.matches(FORM);
    }
}
