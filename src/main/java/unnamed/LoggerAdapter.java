/*
 * Plugs into the orhanobut Logger library as a LogAdapter that hands every log call to a
 * FormatStrategy, either a PrettyFormatStrategy built with default settings or one supplied by the
 * caller. isLoggable returns true for every priority and tag, so this adapter filters nothing out.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LoggerAdapter implements LogAdapter {

    @NonNull
    private final FormatStrategy logger;


    public LoggerAdapter() {
        logger = PrettyFormatStrategy.newBuilder().build();
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        logger.log(priority, tag, message);
    }

    /**
     * The supplied strategy goes through LoggerWrapper.checkNotNull before it is stored.
     */
    public LoggerAdapter(@NonNull FormatStrategy logger) {
        this.logger = LoggerWrapper.checkNotNull(logger);
    }


    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }
}
