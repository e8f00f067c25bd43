package unnamed;

/** Values the goods events report; none is named. */
public final class TrackConstants {
    public static String goodsEventValue;

    private TrackConstants() {
    }
}
