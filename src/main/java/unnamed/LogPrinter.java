/*
 * Logging facade contract with level-specific calls that take a format message plus arguments, an
 * error call that also takes a throwable, and a raw `log` by priority and tag. `tag` returns a
 * printer for chaining, `logEntry` accepts an adapter from the Logger library, and `flush`
 * completes the set.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogAdapter;

/**
 * 自义定打印
 */
public interface LogPrinter {

    void logTrace(@NonNull String message, @Nullable Object... args);

    void logDebug(@NonNull String message, @Nullable Object... args);

    void logWarning(@NonNull String message, @Nullable Object... args);

    void logError(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void logAssert(@NonNull String message, @Nullable Object... args);

    void logVerbose(@NonNull String message, @Nullable Object... args);

    void debug(@Nullable Object object);

    void info(@Nullable String message);

    void warn(@Nullable String message);

    void logFormatted(@NonNull String message, @Nullable Object... args);

    void log(int priority, @Nullable String tag, @Nullable String log, @Nullable Throwable throwable);

    /**
     * Returns a `LogPrinter`, so a tag can be set and a log call chained in one expression.
     */
    LogPrinter tag(@Nullable String tag);

    void logEntry(@NonNull LogAdapter formatStrategy);

    void flush();
}
