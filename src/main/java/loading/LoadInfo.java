package loading;

import java.util.concurrent.atomic.AtomicLong;

/** Information about a load; ID_COUNTER gives each load task its id. */
public final class LoadInfo {
    public static final AtomicLong ID_COUNTER = new AtomicLong();
}
