package profile;

/**
 * Receives the diagnostics of a profile installation: a compressed profile notice and each result code.
 */
public interface Receiver
{
    void onDiagnosticProfileCompressed();

    void onResultReceived(int resultCode, Object data);
}
