/*
 * Callback for events identified by an integer id with serializable payload, plus clearing.
 */
package app.storage2;

import java.io.Serializable;

public interface EventListener {
  void onEvent(int eventId, Serializable data);

  void onClear();
}
