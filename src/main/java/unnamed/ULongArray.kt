package unnamed

@ExperimentalUnsignedTypes
@JvmInline
@SinceKotlin("1.3")
value class ULongArray @PublishedApi internal constructor(@PublishedApi internal val storage: LongArray) : Collection<ULong> {

    /**
     * Creates an array of the given [size] with every element set to zero.
     */
    public constructor(size: Int) : this(LongArray(size))

    /**
     * Returns the array element at the given [index]. This method can be called using the index operator.
     *
     * If the [index] is out of bounds of this array, throws an [IndexOutOfBoundsException].
     */
    public operator fun get(index: Int): ULong = storage[index].toULong()

    /**
     * Sets the element at the given [index] to the given [value]. This method can be called using the index operator.
     */
    public operator fun set(index: Int, value: ULong) {
        storage[index] = value.toLong()
    }

    /**
     * Returns the number of elements in the array.
     */
    public override val size: Int get() = storage.size

    public override operator fun iterator(): Iterator<ULong> = ULongArrayIterator(storage)

    // Collection implementation

    public override fun contains(element: ULong): Boolean = storage.contains(element.toLong())

    public override fun containsAll(elements: Collection<ULong>): Boolean =
        (elements as Collection<*>).all { it is ULong && storage.contains(it.toLong()) }

    public override fun isEmpty(): Boolean = storage.size == 0

    class ULongArrayIterator(private val array: LongArray) : Iterator<ULong> {
        private var index = 0

        public override fun hasNext(): Boolean = index < array.size

        public override fun next(): ULong {
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            return array[index++].toULong()
        }
    }
}
