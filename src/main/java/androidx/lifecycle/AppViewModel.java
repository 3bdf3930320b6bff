package androidx.lifecycle;

/**
 * The view model that a matching initializer of the factory gives.
 */
public class AppViewModel extends ViewModel
{
}
