// Stand-in for Forge's RegistryObject: the value a DeferredRegister entry gets once registration ran.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    private T value;

    void set(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry Object not present");
        return value;
    }
}
