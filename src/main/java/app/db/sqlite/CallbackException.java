/*
 * Unchecked exception that pairs an int callback code with the wrapped failure; getCause returns
 * the stored field, exactly what the constructor received.
 */
package app.db.sqlite;

import com.google.android.gms.internal.play_billing.y1_2;

public final class CallbackException extends RuntimeException {

   public final int callbackName;
   public final Throwable cause;

   public CallbackException(int callbackName, Throwable cause) {
      super(cause);
      y1_2.p(callbackName, "callbackName");
      this.callbackName = callbackName;
      this.cause = cause;
   }

   @Override
   public final Throwable getCause() {
      return this.cause;
   }
}
