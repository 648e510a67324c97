package synchronization;

// A unit of work run under the store's guard (MultiRoleHolder stores one event with it).
public interface CriticalSection {
    Object persistEvent();
}
