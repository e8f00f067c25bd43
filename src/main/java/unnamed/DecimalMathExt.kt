package unnamed

fun Double.toDecimalString(): String = DecimalMath.toDecimalString(this)

fun String.subtractBig(other: String?): java.math.BigDecimal = DecimalMath.subtractBig(this, other)

fun String.addAndFormat(other: String?): String = DecimalMath.addAndFormat(this, other)
