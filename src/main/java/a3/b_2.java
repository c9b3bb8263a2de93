package a3;

/**
 * The performance-collection switch (FirebasePerformance): one per process, reachable only once the
 * default app exists; it keeps the flag in memory.
 */
public final class b_2 {
   private static final b_2 INSTANCE = new b_2();

   /**
    * Null until b is called, which means no value has been set in memory.
    */
   public Boolean enabled;

   public static b_2 a() {
      // Called only to require the default app; its result is not used.
      apps.AppInstance.getDefault();
      return INSTANCE;
   }

   public void b(boolean enabled) {
      this.enabled = enabled;
   }
}
