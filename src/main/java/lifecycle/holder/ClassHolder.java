/*
 * Pairs a class with a Mapper, which the constructor always takes from the static K_2.f.
 */
package lifecycle.holder;

import androidx.lifecycle.K_2;

import functions.Mapper;

public final class ClassHolder {
    public final Class type;
    public final Mapper factory;

    public ClassHolder(Class cls) {
        K_2 instance = K_2.f;
        this.type = cls;
        this.factory = instance;
    }
}
