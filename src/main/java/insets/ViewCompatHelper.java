package insets;

import java.lang.reflect.Field;

/**
 * Holds the view field that view helpers look up by reflection once and then reuse.
 */
public class ViewCompatHelper
{
    public static Field cachedField;
}
