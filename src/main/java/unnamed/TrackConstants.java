package unnamed;

/** Values the goods events report; this build names none. */
public final class TrackConstants {
    public static String goodsEventValue;

    private TrackConstants() {
    }
}
