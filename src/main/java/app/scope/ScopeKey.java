/*
 * Shared marker key for looking up one CreationExtras entry.
 */
package app.scope;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ScopeKey implements CreationExtras.Key {
    public static final ScopeKey instance = new ScopeKey();
}
