package m3;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.p_2;

import java.io.IOException;

/** A protobuf-lite metric message with one string field (field 1, the metric's name). */
public class t_2 extends p_2 {
    public final String b;

    public t_2(String name) {
        b = name;
    }

    @Override
    public int h(Object schema) {
        // Must equal exactly what i() writes: field tag plus length-prefixed UTF-8 of b.
        return CodedOutputStream.computeStringSize(1, b);
    }

    @Override
    public void i(CodedOutputStream out) throws IOException {
        out.writeString(1, b);
    }
}
