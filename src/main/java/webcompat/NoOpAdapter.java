package webcompat;

import support.DelegatingAdapter;

/** A settings adapter whose calls have no effect, for WebSettings that could not be converted. */
public class NoOpAdapter extends DelegatingAdapter {
    public NoOpAdapter(Object target, int kind) {
        super(target, kind);
    }

    /**
     * The flag is dropped, so the target keeps the setting it already had.
     */
    @Override
    public void applyFlag(boolean enabled) {
    }
}
