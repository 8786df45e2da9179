// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    // A Class registers its static @SubscribeEvent methods, an object its instance ones.
    void register(Object target);

    // Returns whether the event was cancelled.
    boolean post(Event event);
}
