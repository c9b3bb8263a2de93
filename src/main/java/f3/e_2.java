package f3;

import java.util.HashMap;

/** An HTTP metric: its request builder, its attributes and whether it was stopped. */
public final class e_2 {
   public final f_2 a = new f_2();
   public final HashMap<String, String> attributes = new HashMap<>();
   public boolean stopped;

   public void a(String key, String value) {
      // A repeated key overwrites the earlier value.
      this.attributes.put(key, value);
   }

   public void b() {
      // Only sets the flag; nothing is sent here.
      this.stopped = true;
   }
}
