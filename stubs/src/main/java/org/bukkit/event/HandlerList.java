/*
 * Stand-in for the Bukkit API's HandlerList: holds every registered handler method and calls the
 * ones whose parameter takes an event.
 */
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HandlerList {

    private static final List<Object[]> HANDLERS = new ArrayList<>();

    /**
     * Registers the listener's public methods marked with EventHandler.
     */
    public static void register(Listener listener) {
        for (Method method : listener.getClass().getMethods()) {
            // Unlike Bukkit, this ignores priority and skips private handler methods.
            if (method.isAnnotationPresent(EventHandler.class)) HANDLERS.add(new Object[] {listener, method});
        }
    }

    /**
     * Calls the handlers in the order they were registered; a handler may unregister itself
     * meanwhile. As on a server, a handler's failure is printed and the others still run.
     */
    public static void call(Event event) {
        for (Object[] handler : new ArrayList<>(HANDLERS)) {
            Method method = (Method) handler[1];
            try {
                if (method.getParameterTypes()[0].isInstance(event)) method.invoke(handler[0], event);
            } catch (ReflectiveOperationException exception) {
                exception.printStackTrace();
            }
        }
    }

    public static void unregisterAll(Listener listener) {
        HANDLERS.removeIf(handler -> handler[0] == listener);
    }

    public static void unregisterAll() {
        HANDLERS.clear();
    }
}
