/*
 * Helpers that open the program's window through RootFrame.main, fetch its private widget fields
 * by name, run code on the Swing event thread and poll for a condition with a deadline. Tests use
 * onEventThread for each widget read or change, and eventually for anything the program does
 * later.
 */
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.EventQueue;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The window as RootFrame.main opens it, its widgets, and waiting for what the program does.
 */
final class Window {
    private Window() {
    }

    static RootFrame open() {
        RootFrame.main(new String[0]);
        // The frame is looked for among all open frames, polling until a RootFrame is showing.
        eventually("the window shows", () -> showing() != null);
        return showing();
    }

    private static RootFrame showing() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof RootFrame && frame.isShowing()) {
                return (RootFrame) frame;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T widget(RootFrame frame, String name) {
        try {
            // Reads a private field of RootFrame; an unknown name fails the test with that name as
            // the message.
            Field field = RootFrame.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(frame);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name, e);
        }
    }

    /**
     * Runs the action on the event thread, as a user's action runs, and returns its result.
     */
    static <T> T onEventThread(Callable<T> action) {
        AtomicReference<T> result = new AtomicReference<>();
        try {
            // invokeAndWait cannot be called from the event thread itself, so nested calls, such
            // as press inside another task, run directly.
            if (EventQueue.isDispatchThread()) {
                return action.call();
            }
            EventQueue.invokeAndWait(() -> {
                try {
                    result.set(action.call());
                } catch (Exception e) {
                    // A checked exception from the action is wrapped here; invokeAndWait then
                    // reports it, and the outer catch turns it into an AssertionError.
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return result.get();
    }

    static void eventually(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        // The condition runs on the event thread each time, every 100 ms, for up to 30 s; a
        // condition that is true at once returns without sleeping.
        while (!onEventThread(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > deadline) {
                fail("not seen within 30 s: " + what);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
