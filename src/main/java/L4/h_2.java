package L4;

/** A data flow (kotlinx Flow), used here only as the type a data store hands out. */
public interface h_2 {
}
