package A2;

/** Reply handed to an incoming-message handler: {@code e(value)} sends the encoded value back to Dart. */
public interface m_2 extends V3.c_2 {
}
