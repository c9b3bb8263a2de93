package app.perf.metrics;

/** Coded plugin error (code, message, details) that the reply sends as [code, message, details]. */
public final class MetricsException extends RuntimeException {
   public final String code;
   public final Object details;

   /**
    * message becomes getMessage(), which ReplyHandlerImpl sends as the second element.
    */
   public MetricsException(String code, String message, Object details) {
      super(message);
      this.code = code;
      this.details = details;
   }
}
