/*
 * Immutable key for a registered listener: two keys are equal when their binding, client options
 * and tag are each equal, with nulls allowed.
 */
package app.callbacks;

import com.google.android.gms.common.internal.Objects;
import databinding.ImageEditorBinding;

import app.api.ClientOptions;

import java.util.Arrays;

public final class ListenerKey {
  public final int hash;
  public final ImageEditorBinding listener;
  public final ClientOptions apiKey;
  public final String tag;

  public ListenerKey(ImageEditorBinding listenerHolder, ClientOptions apiKey, String tag) {
    this.listener = listenerHolder;
    this.apiKey = apiKey;
    this.tag = tag;
    // The hash is computed once from the same three final fields that equals compares, so equal
    // keys always share a hash.
    this.hash = Arrays.hashCode(new Object[]{listenerHolder, apiKey, tag});
  }

  @Override
  public final boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (o == this) {
      return true;
    }
    if (!(o instanceof ListenerKey)) {
      return false;
    }
    ListenerKey listenerKey = (ListenerKey) o;
    return Objects.equal(this.listener, listenerKey.listener) && Objects.equal(this.apiKey, listenerKey.apiKey) && Objects.equal(this.tag, listenerKey.tag);
  }

  @Override
  public final int hashCode() {
    return this.hash;
  }

}
