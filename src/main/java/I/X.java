package I;

/** A message that an {@link i_2} passes through. */
public class X {
}
