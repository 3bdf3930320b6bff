package c;

/**
 * Marker annotation on classes that must be kept whole (XCResult).
 */
public @interface a_2
{
}
