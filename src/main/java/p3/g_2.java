package p3;

/** A remote-config fetch response, handed on to a success continuation. */
public class g_2 {
}
