package com.prilara.singuler.service.event;

/**
 * Occupies the bus's single executor thread for its whole lifetime, because pump never returns.
 */
class EventLoopTask implements java.lang.Runnable
{
    final EventBus bus;
    
    EventLoopTask(EventBus bus) {
        this.bus = bus;
    }

    @Override
    public void run() {
        // pump() polls the event sources forever
        bus.pump();
    }
}
