/*
 * Callback type passed to IBiz.watch and IBiz.revoke, which receives ProtoEvent objects.
 */
package com.bratevik.base;

public interface IWatcher {
    public void onEvent(final ProtoEvent event);
}
