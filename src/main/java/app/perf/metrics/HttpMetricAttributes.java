/*
 * Holds the optional values applied to an HTTP metric before it is stopped: response code, request
 * and response payload sizes, response content type and string attributes. TraceTask reads each
 * field and skips any that is null, so every field may be null. Instances are immutable value
 * objects with equality, hashing and a readable string form.
 */
package app.perf.metrics;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class HttpMetricAttributes {
   /**
    * TraceTask casts each key and value to String when it applies them.
    */
   public final Map attributes;
   public final Long httpResponseCode;
   public final Long requestPayloadSize;
   public final Long responsePayloadSize;
   public final String responseContentType;

   public HttpMetricAttributes(Long httpResponseCode, Long requestPayloadSize, Long responsePayloadSize, String responseContentType, Map attributes) {
      this.httpResponseCode = httpResponseCode;
      this.requestPayloadSize = requestPayloadSize;
      this.responsePayloadSize = responsePayloadSize;
      this.responseContentType = responseContentType;
      this.attributes = attributes;
   }

   @Override
   public final boolean equals(Object other) {
      // Only an instance of exactly this class can match, and the same object returns true without
      // comparing fields; Intrinsics.areEqual compares each pair null-safely, so two null fields
      // count as equal.
      if (other != null && other.getClass().equals(HttpMetricAttributes.class)) {
         label37: {
            HttpMetricAttributes that = (HttpMetricAttributes)other;
            if (this != other) {
               if (!Intrinsics.areEqual(this.httpResponseCode, that.httpResponseCode) || !Intrinsics.areEqual(this.requestPayloadSize, that.requestPayloadSize) || !Intrinsics.areEqual(this.responsePayloadSize, that.responsePayloadSize) || !Intrinsics.areEqual(this.responseContentType, that.responseContentType) || !Intrinsics.areEqual(this.attributes, that.attributes)) {
                  break label37;
               }
            }

            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Seeds with the Class object's identity-based hash, so results can differ between JVM runs
      // but stay consistent with equals within one; each field is folded in by multiplying by 31,
      // and Objects.hashCode turns null into 0.
      return (((((HttpMetricAttributes.class.hashCode() * 31 + Objects.hashCode(this.httpResponseCode)) * 31 + Objects.hashCode(this.requestPayloadSize)) * 31 + Objects.hashCode(this.responsePayloadSize)) * 31 + Objects.hashCode(this.responseContentType)) * 31) + Objects.hashCode(this.attributes);
   }

   @Override
   public final String toString() {
      Long httpResponseCode = this.httpResponseCode;
      Long requestPayloadSize = this.requestPayloadSize;
      Long responsePayloadSize = this.responsePayloadSize;
      String responseContentType = this.responseContentType;
      Map attributes = this.attributes;
      // Produces e.g. HttpMetricAttributes(httpResponseCode=200, requestPayloadSize=null, ...),
      // with null fields printed as null.
      StringBuilder builder = new StringBuilder("HttpMetricAttributes(httpResponseCode=");
      builder.append(httpResponseCode);
      builder.append(", requestPayloadSize=");
      builder.append(requestPayloadSize);
      builder.append(", responsePayloadSize=");
      builder.append(responsePayloadSize);
      builder.append(", responseContentType=");
      builder.append(responseContentType);
      builder.append(", attributes=");
      builder.append(attributes);
      builder.append(")");
      return builder.toString();
   }
}
