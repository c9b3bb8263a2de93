package l4;

/** The "no value" marker (kotlin Unit): a success that carries nothing. */
public final class q {
   public static final q a = new q();
}
