// Stand-in for Forge's FMLClientSetupEvent: work enqueued here runs once the event has been posted.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

import java.util.ArrayList;
import java.util.List;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    public void runWork() { work.forEach(Runnable::run); }
}
