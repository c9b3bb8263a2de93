/*
 * Pairs a URL with an HttpMethod as an immutable value object with equality, hashing and a string
 * form. Both fields may be null: equals compares them null-safely and hashCode maps null to 0, so
 * equal instances hash alike.
 */
package app.perf.metrics;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class HttpMetricOptions {
   public final HttpMethod httpMethod;
   public final String url;

   public HttpMetricOptions(String url, HttpMethod httpMethod) {
      this.url = url;
      this.httpMethod = httpMethod;
   }

   @Override
   public final boolean equals(Object other) {
      // Only an instance of exactly this class can be equal; the same object returns true without
      // comparing fields.
      if (other != null && other.getClass().equals(HttpMetricOptions.class)) {
         HttpMetricOptions that = (HttpMetricOptions)other;
         if (this != other && (!Intrinsics.areEqual(this.url, that.url) || !Intrinsics.areEqual(this.httpMethod, that.httpMethod))) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return ((HttpMetricOptions.class.hashCode() * 31 + Objects.hashCode(this.url)) * 31) + Objects.hashCode(this.httpMethod);
   }

   @Override
   public final String toString() {
      String url = this.url;
      HttpMethod httpMethod = this.httpMethod;
      StringBuilder builder = new StringBuilder("HttpMetricOptions(url=");
      builder.append(url);
      builder.append(", httpMethod=");
      builder.append(httpMethod);
      builder.append(")");
      return builder.toString();
   }
}
