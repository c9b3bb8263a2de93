package n3;

/** A library's version entry; its class is the key under which a container gives the versions. */
public class a_2 {
}
