package v0;

/**
 * A view-model initializer: modelClass is the model class it creates.
 */
public class ModelInitializer
{
    public Class modelClass;
}
