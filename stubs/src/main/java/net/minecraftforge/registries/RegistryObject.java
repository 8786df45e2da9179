// Stand-in for Forge's RegistryObject: the value a DeferredRegister entry gets once registration ran.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    private T value;

    void set(T value) { this.value = value; }

    public T get() {
        if (value == null) throw new IllegalStateException("Registry Object not present");
        return value;
    }
}
