// A small stand-in for the NetworkEvents library's BusWrapper (com.github.pwittchen:networkevents),
// which is not available here, with only the members this app calls.
package com.github.pwittchen.networkevents.library;

/**
 * Lets NetworkEvents post its events through whatever event bus the app uses.
 */
public interface BusWrapper {

    void register(Object object);

    void unregister(Object object);

    void post(Object event);
}
