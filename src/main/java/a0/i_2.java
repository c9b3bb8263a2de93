package a0;

/** A data store (androidx DataStore): updates its value with a transform and exposes its data. */
public interface i_2 {
   Object a(z4.p_2 transform, r4.c_2 continuation);

   L4.h_2 getData();
}
