package app.wearable.handlers;

/**
 * A screen that can open a row's link from a confirm dialog; the wear activities are ones.
 */
public interface LiveScreen
{
}
