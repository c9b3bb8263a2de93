/*
 * Immutable pair of maps applied to a trace before TraceTask stops it: metrics, whose values are
 * read as Numbers and narrowed to long, and attributes, whose keys and values are read as strings.
 * Either map may be null, and that step is then skipped. Equality, hashing and the string form
 * follow the same pattern as HttpMetricAttributes.
 */
package app.perf.metrics;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TraceAttributes {
   public final Map attributes;
   public final Map metrics;

   public TraceAttributes(Map metrics, Map attributes) {
      this.metrics = metrics;
      this.attributes = attributes;
   }

   @Override
   public final boolean equals(Object other) {
      if (other != null && other.getClass().equals(TraceAttributes.class)) {
         label28: {
            TraceAttributes that = (TraceAttributes)other;
            if (this != other) {
               if (!Intrinsics.areEqual(this.metrics, that.metrics) || !Intrinsics.areEqual(this.attributes, that.attributes)) {
                  break label28;
               }
            }

            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return ((TraceAttributes.class.hashCode() * 31 + Objects.hashCode(this.metrics)) * 31) + Objects.hashCode(this.attributes);
   }

   @Override
   public final String toString() {
      Map metrics = this.metrics;
      Map attributes = this.attributes;
      StringBuilder builder = new StringBuilder("TraceAttributes(metrics=");
      builder.append(metrics);
      builder.append(", attributes=");
      builder.append(attributes);
      builder.append(")");
      return builder.toString();
   }
}
