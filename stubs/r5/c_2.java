// Replacement for the obfuscated event bus r5.c_2: hands on to greenrobot EventBus, whose index
// here subscribes the methods marked @l_2 (EventBus walks the superclasses itself).
package r5;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    private final EventBus bus = EventBus.builder()
            .addIndex(subscriberClass -> {
                List<SubscriberMethodInfo> methods = new ArrayList<>();
                for (Method method : subscriberClass.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(l_2.class) && method.getParameterTypes().length == 1) {
                        methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0]));
                    }
                }
                return new SimpleSubscriberInfo(
                        subscriberClass, true, methods.toArray(new SubscriberMethodInfo[0]));
            })
            .build();

    /** The default bus. */
    public static c_2 c() {
        return DEFAULT;
    }

    /** Whether the object is registered. */
    public boolean j(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /** Registers the object's @l_2 methods. */
    public void p(Object subscriber) {
        bus.register(subscriber);
    }

    /** Posts the event to its subscribers, synchronously on this thread. */
    public void l(Object event) {
        bus.post(event);
    }

    /** Unregisters the object. */
    public void r(Object subscriber) {
        bus.unregister(subscriber);
    }
}
