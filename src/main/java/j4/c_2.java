package j4;

import android.view.View;

/** A view visitor: tells whether the view it is given matches. */
public interface c_2 {
    /**
     * Returns true when the given view matches.
     */
    boolean a(View view);
}
