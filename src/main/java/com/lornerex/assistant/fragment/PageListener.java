/*
 * Receives the selected page index that TabsFragment forwards from its a_ override.
 */
package com.lornerex.assistant.fragment;

public interface PageListener {
    void onPageChanged(int i);
}
