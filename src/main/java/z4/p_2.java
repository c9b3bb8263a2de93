package z4;

/** A two-argument function (kotlin Function2). */
public interface p_2 {
   Object invoke(Object p1, Object p2);
}
