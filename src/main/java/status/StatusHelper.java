package status;

/**
 * The front screen's status helper slot; it holds nothing.
 */
public class StatusHelper
{
}
