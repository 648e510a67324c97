/*
 * Metrics session key made of a tag, an optional log session id holder and a per-instance lock
 * object. On SDK 31 and above it holds the id; below that the holder is null.
 */
package app.engine;

import android.media.metrics.LogSessionId;

import check.Checks;

import java.util.Objects;

import util.CommonUtils;

/**
 * Identifies a player instance for metrics; on API 31 and above it carries a log session id
 * holder.
 */
public final class SessionKey {

  static {
    // The tag-only constructor requires SDK below 31, so SDK 31 and above build with an unset
    // holder instead. The resulting instances are discarded.
    if (CommonUtils.SDK_INT < 31) {
      new SessionKey("");
    } else {
      new SessionKey(SessionIdHolder.UNSET, "");
    }
  }

  public final SessionIdHolder store;
  public final String tag;
  public final Object lock;

  public SessionKey(LogSessionId sessionId, String tag) {
    this(new SessionIdHolder(sessionId), tag);
  }

  public SessionKey(SessionIdHolder logSessionId, String tag) {
    this.store = logSessionId;
    this.tag = tag;
    lock = new Object();
  }

  /**
   * Throws if called on SDK 31 or above.
   */
  public SessionKey(String tag) {
    Checks.checkState(CommonUtils.SDK_INT < 31);
    this.tag = tag;
    store = null;
    lock = new Object();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SessionKey)) {
      return false;
    }

    SessionKey that = (SessionKey) o;
    // The lock is a new Object for each instance and is compared by identity, so two distinct
    // instances never compare equal.
    return Objects.equals(this.tag, that.tag)
        && Objects.equals(this.store, that.store)
        && Objects.equals(this.lock, that.lock);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tag, store, lock);
  }
}
