package f3;

/** Builder of a network request metric: keeps the response code, sizes and content type. */
public final class f_2 {
   public int httpResponseCode;
   public long requestPayloadBytes;
   public String responseContentType;
   public long responsePayloadBytes;

   /**
    * Setters return this so calls chain; a field never set stays 0 or null.
    */
   public f_2 d(int httpResponseCode) {
      this.httpResponseCode = httpResponseCode;
      return this;
   }

   /**
    * Sizes are byte counts, per the field names.
    */
   public f_2 e(long requestPayloadBytes) {
      this.requestPayloadBytes = requestPayloadBytes;
      return this;
   }

   public f_2 g(String responseContentType) {
      this.responseContentType = responseContentType;
      return this;
   }

   public f_2 h(long responsePayloadBytes) {
      this.responsePayloadBytes = responsePayloadBytes;
      return this;
   }
}
