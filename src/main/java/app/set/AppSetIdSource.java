/*
 * Contract for anything that supplies an identifier as a ProfileCallback.
 */
package app.set;

import profile.ProfileCallback;

public interface AppSetIdSource {
    ProfileCallback getIdentifier();
}
