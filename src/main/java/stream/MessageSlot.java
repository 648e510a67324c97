package stream;

import java.util.concurrent.CountDownLatch;

/** Keeps the last received message; latch opens once it is stored. */
public final class MessageSlot {
    public Object message;
    public final CountDownLatch latch = new CountDownLatch(1);
}
