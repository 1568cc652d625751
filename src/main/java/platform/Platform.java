package platform;

/** The platform singleton; the book-detail ResultMapper only reads {@link #instance}. */
public final class Platform {
    public static final Platform instance = new Platform();

    private Platform() {
    }
}
