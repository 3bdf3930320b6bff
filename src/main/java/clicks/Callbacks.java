package clicks;

/**
 * Moves the front screen's session deadline one day past the current uptime.
 */
public interface Callbacks
{
    void extendSessionOneDay();
}
