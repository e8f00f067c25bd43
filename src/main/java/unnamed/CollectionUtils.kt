/*
 * Splits a list into consecutive sublists of a fixed size, with the last one holding any
 * remainder.
 */
package unnamed

class CollectionUtils {
    companion object {
        /**
         * 将一个列表分割成多个子列表
         *
         * @param list 要分割的列表
         * @param chunkSize 每个子列表的大小
         * @return 分割后的子列表列表
         */
        fun <T> chunked(list: List<T>, chunkSize: Int): List<List<T>> {
            val size = list.size
            // Ceiling division: 10 items with chunkSize 3 give (10+2)/3 = 4 chunks, the last
            // covering only index 9. An empty list gives no chunks, and chunkSize 0 throws
            // ArithmeticException.
            val chunkCount = (size + chunkSize - 1) / chunkSize // 计算子列表的数量
            val result = ArrayList<List<T>>(chunkCount) // 预分配内存

            // 分割列表
            for (i in 0 until chunkCount) {
                val start = i * chunkSize
                val end = minOf((i + 1) * chunkSize, size)
                result.add(list.subList(start, end))
            }

            return result
        }
    }
}
