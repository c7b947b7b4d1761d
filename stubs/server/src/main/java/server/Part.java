/* Stand-in backend (README): one part of the app's backend, registering the paths it serves. */
package server;

public interface Part {
    void register(Router router);
}
