package z4;

/** A one-argument function (kotlin Function1). */
public interface l_2 {
   Object invoke(Object p);
}
